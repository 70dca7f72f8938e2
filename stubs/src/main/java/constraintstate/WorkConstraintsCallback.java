// Stand-in for WorkManager's WorkConstraintsCallback, with the WorkSpec ids the copied controllers report.
package constraintstate;

import java.util.List;

public interface WorkConstraintsCallback {
    void onAllConstraintsMet(List<String> workSpecIds);

    void onAllConstraintsNotMet(List<String> workSpecIds);
}
