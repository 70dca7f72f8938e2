/*
 * Loads a work spec by id and, if it has constraints, registers it with the foreground
 * dispatcher's constraint tracking while holding the dispatcher's lock.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;

public final class TrackWorkTask implements Runnable {

    public final SystemForegroundDispatcher foregroundProcessor;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public TrackWorkTask(SystemForegroundDispatcher foregroundProcessor, WorkDatabase workDatabase, String workSpecId) {
        this.foregroundProcessor = foregroundProcessor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        // The database read happens outside the lock, so the lock is held only for the in-memory
        // updates. An unknown id gives null, which skips tracking.
        WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
        // Only work with constraints needs to be watched by the constraints tracker.
        if (workSpec != null && workSpec.hasConstraints()) {
            // mLock guards the map and set shared with the dispatcher. The tracker receives the
            // whole tracked set on each replace, so the add must come before replace for this spec
            // to be watched.
            synchronized (foregroundProcessor.mLock) {
                foregroundProcessor.mWorkSpecById.put(workSpecId, workSpec);
                foregroundProcessor.mTrackedWorkSpecs.add(workSpec);
                foregroundProcessor.mConstraintsTracker.replace(foregroundProcessor.mTrackedWorkSpecs);
            }
        }
    }
}
