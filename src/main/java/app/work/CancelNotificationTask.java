/*
 * Runnable that cancels one notification by id through the foreground service's notification
 * manager, so the cancel can be run later on whatever thread executes it.
 */
package app.work;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationTask implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationTask(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        // Cancelling an id that is not currently shown has no effect.
        service.mNotificationManager.cancel(this.notificationId);
    }
}
