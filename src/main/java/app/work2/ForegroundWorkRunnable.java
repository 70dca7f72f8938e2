/*
 * Moves one work item to the foreground and settles a future with the outcome. Unless the future
 * was cancelled, it looks up the work's state by id and refuses work that is missing or finished.
 * It then starts foreground handling in the processor and sends a notify intent to the system
 * foreground service. The future receives null on success or the throwable on any failure.
 */
package app.work2;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundDispatcher;

import app.future.ForegroundInfo;
import app.future.WorkInfo;

import app.work.ForegroundProcessor;
import app.work.futures.AbstractFuture;
import app.work.futures.SettableFuture;
import app.work.model.WorkSpecDao;
import app.work.model.WorkSpecDaoImpl;
import app.work.processor.Processor;

import java.util.UUID;

public final class ForegroundWorkRunnable implements Runnable {
    public final UUID workSpecId;
    public final ForegroundInfo foregroundInfo;
    public final Context context;
    public final SettableFuture future;
    public final ForegroundUpdater updater;

    @Override
    public final void run() {
        try {
            // nothing to update once the future has been cancelled
            if (!(this.future.value instanceof AbstractFuture.Cancellation)) {
                String id = this.workSpecId.toString();
                WorkSpecDao workSpecDao = updater.workSpecDao;
                // The cast requires the DAO to be a WorkSpecDaoImpl.
                WorkInfo.State state = ((WorkSpecDaoImpl) workSpecDao).getState(id);
                // A null state means no work spec exists for this id.
                if (state == null || state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }

               ForegroundProcessor processor =  updater.foregroundProcessor;
                Processor workProcessor = (Processor) processor;
                workProcessor.startForeground(id, foregroundInfo);
                Intent intent = SystemForegroundDispatcher.createNotifyIntent(context, id, foregroundInfo);
                context.startService(intent);
            }
            // Also reached in the cancelled case, so each run ends in exactly one call to set or
            // setException.
            this.future.set(null);
        } catch (Throwable th) {
            // The IllegalStateException above also lands here, so callers see it through the
            // future rather than as a thrown exception.
            this.future.setException(th);
        }
    }

    public ForegroundWorkRunnable(ForegroundUpdater foregroundUpdater, SettableFuture future, UUID uuid, ForegroundInfo foregroundInfo, Context context) {
        this.updater = foregroundUpdater;
        this.future = future;
        this.workSpecId = uuid;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }
}
