/*
 * Constraint controller for work that needs a battery that is not low: it uses the shared
 * battery-not-low tracker from Trackers and matches each WorkSpec that requires it.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import model.WorkSpec;
import tracking.BatteryNotLowTracker;
import tracking.Trackers;

/**
 * A {@link ConstraintController} for batteryNotLow.
 */
public final class BatteryNotLowController extends ConstraintController<Boolean> {

    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super((BatteryNotLowTracker) Trackers.getInstance(context, taskExecutor).batteryNotLowTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow;
    }

    @Override
    public final boolean isConstrained(Boolean value) {
        // A false reading blocks the matched work, and true lets it run.
        return !value;
    }
}
