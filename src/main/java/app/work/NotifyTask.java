/*
 * Runnable that posts a notification under a given id through the foreground service's
 * notification manager.
 */
package app.work;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotifyTask implements Runnable {

    public final SystemForegroundService service;
    public final Notification notification;
    public final int notificationId;

    public NotifyTask(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one, which lets repeated runs update a single entry.
        service.mNotificationManager.notify(this.notificationId, this.notification);
    }
}
