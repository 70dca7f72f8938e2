/*
 * Constraint controller for work that requires charging: it uses the shared battery-charging
 * tracker from Trackers and matches each WorkSpec whose constraints require charging.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import model.WorkSpec;
import tracking.BatteryChargingTracker;
import tracking.Trackers;

/**
 * A {@link ConstraintController} for battery charging.
 */
public final class BatteryChargingController extends ConstraintController<Boolean> {

    public BatteryChargingController(Context context, TaskExecutor taskExecutor) {
        super((BatteryChargingTracker) Trackers.getInstance(context, taskExecutor).batteryChargingTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging;
    }

    @Override
    public final boolean isConstrained(Boolean value) {
        // A false reading (not charging) blocks the matched work, and true lets it run.
        return !value;
    }
}
