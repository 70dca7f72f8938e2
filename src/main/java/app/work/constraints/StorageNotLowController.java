/*
 * Constraint controller for work that needs storage that is not low: it uses the shared
 * storage-not-low tracker from Trackers and matches each WorkSpec that requires it.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import model.WorkSpec;
import tracking.StorageNotLowTracker;
import tracking.Trackers;

/**
 * A {@link ConstraintController} for storageNotLow.
 */

public final class StorageNotLowController extends ConstraintController<Boolean> {

    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super((StorageNotLowTracker) Trackers.getInstance(context, taskExecutor).storageNotLowTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow;
    }

    @Override
    public final boolean isConstrained(Boolean value) {
        // A false reading blocks the matched work, and true lets it run.
        return !value;
    }
}
