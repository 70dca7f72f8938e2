/*
 * Runs a worker's start step only after a pending result completes. It waits on the future, logs
 * the worker class, calls the delegate's startWork, stores the returned future on the worker and
 * hands it to the completer.
 */
package work;

import app.future.Logger2;

import async.PendingResult;

import futures.ResultCompleter;

public final class StartWorkRunnable implements Runnable {
    public final WorkTask worker;
    public final PendingResult future;
    public final ResultCompleter completer;

    public StartWorkRunnable(WorkTask worker, PendingResult future, ResultCompleter completer) {
        this.worker = worker;
        this.future = future;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // Any throw, whether from the wait or from startWork, reaches the completer as an
        // exception, and in that case the work is not started.
        try {
            future.get();
            Logger2.get().log(WorkTask.TAG, String.format("Starting work for %s", this.worker.workSpec.workerClassName));
            this.worker.workFuture = this.worker.delegate.startWork();
            this.completer.set(this.worker.workFuture);
        } catch (Throwable e) {
            this.completer.setException(e);
        }

    }
}
