package app.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Firebase Messaging's notification delegation setup (firebase-messaging is not served; the
 * delegation needs Google Play services): records the choice in the messaging preferences, marks the proxy
 * set up, and completes the task.
 */
public final class NotificationProxy {
    private NotificationProxy() {
    }

    public static void initialize(Context context, boolean enabled, TaskCompletionSource<Void> source) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit()
                .putBoolean("proxy_notification_initialized", true)
                .putBoolean("proxy_notification_enabled", enabled)
                .apply();
        source.trySetResult(null);
    }
}
