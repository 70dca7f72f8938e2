/*
 * Holds the foreground processor, task executor and work-spec DAO that ForegroundWorkRunnable
 * reads when it moves work to the foreground. The DAO is taken from the work database passed in.
 */
package app.work2;

import androidx.work.impl.WorkDatabase;

import app.future.ForegroundInfoUpdater;
import app.future.Logger2;

import app.work.ForegroundProcessor;
import app.work.executor.TaskExecutor;
import app.work.model.WorkSpecDao;

public final class ForegroundUpdater implements ForegroundInfoUpdater {
    private static final String TAG = "WMFgUpdater";
    public final ForegroundProcessor foregroundProcessor;
    public final WorkSpecDao workSpecDao;
    public final TaskExecutor taskExecutor;

    static {
        // Runs once when the class loads. The returned tag is not stored.
        Logger2.tagWithPrefix(TAG);
    }

    public ForegroundUpdater(WorkDatabase workDatabase, ForegroundProcessor foregroundProcessor, TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.workSpecDao();
    }

}
