// Stand-in for WorkManager's WorkConstraintsTracker: listens to a set of constraint controllers and tells its
// callback which WorkSpecs may run.
package constraintstate;

import app.future.Logger2;
import app.work.constraints.ConstraintController;
import model.WorkSpec;

public final class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
    public static final String TAG = Logger2.tagWithPrefix("WorkConstraintsTracker");

    public final Object lock = new Object();
    public final WorkConstraintsCallback callback;
    private final ConstraintController<?>[] controllers;

    public WorkConstraintsTracker(WorkConstraintsCallback callback, ConstraintController<?>... controllers) {
        this.callback = callback;
        this.controllers = controllers;
        for (ConstraintController<?> controller : controllers) {
            controller.listener = this;
        }
    }

    /** Hands the WorkSpecs to every controller, which start or stop watching their constraint. */
    public void replace(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                controller.replace(workSpecs);
            }
        }
    }

    /** False while any controller that matched the id holds a state that blocks it. */
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                if (isConstrained(controller, workSpecId)) {
                    return false;
                }
            }
            return true;
        }
    }

    private static <T> boolean isConstrained(ConstraintController<T> controller, String workSpecId) {
        T value = controller.value;
        return value != null && controller.isConstrained(value) && controller.matchedWorkSpecIds.contains(workSpecId);
    }
}
