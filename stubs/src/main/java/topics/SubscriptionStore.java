// Stand-in for Firebase messaging's internal topics store (not served on Maven Central): the
// process-wide store of pending topic operations, shared through a weak reference.
package topics;

import android.content.SharedPreferences;

import java.lang.ref.Reference;
import java.util.concurrent.ScheduledExecutorService;

public final class SubscriptionStore {
    public static Reference instanceRef;

    public final SharedPreferences preferences;
    public final ScheduledExecutorService executor;
    public PreferenceQueue queue;

    public SubscriptionStore(SharedPreferences preferences, ScheduledExecutorService executor) {
        this.preferences = preferences;
        this.executor = executor;
    }
}
