// Stand-in for WorkManager's ConstraintListener: what a constraint tracker calls with each new state.
package constraintstate;

public interface ConstraintsCallback<T> {
    void setState(T value);
}
