/*
 * Runnable that, while holding the worker's lock object w, either calls the worker's i method when
 * its x flag is set or passes the stored completer to y.l. Holding the lock keeps the flag check
 * and the chosen call together against other code that synchronizes on the same object.
 */
package worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintTrackingTask implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ed.a_2 completer;

    public ConstraintTrackingTask(ConstraintTrackingWorker constraintTrackingWorker, ed.a_2 future) {
        this.worker = constraintTrackingWorker;
        this.completer = future;
    }

    @Override
    public final void run() {
        synchronized (this.worker.w) {
            if (this.worker.x) {
                this.worker.i();
            } else {
                this.worker.y.l(this.completer);
            }
        }
    }
}
