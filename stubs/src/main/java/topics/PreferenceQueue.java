// Stand-in for Firebase messaging's internal preferences-backed queue (not served on Maven Central):
// the pending topic operations kept in the shared preferences under one key, comma separated.
package topics;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class PreferenceQueue {
    static final String KEY = "topic_operation_queue";

    public final SharedPreferences preferences;
    public final Executor executor;
    public final ArrayDeque<String> items = new ArrayDeque<>();

    private PreferenceQueue(SharedPreferences preferences, Executor executor) {
        this.preferences = preferences;
        this.executor = executor;
    }

    public static PreferenceQueue create(SharedPreferences preferences, Executor executor) {
        PreferenceQueue queue = new PreferenceQueue(preferences, executor);
        for (String item : preferences.getString(KEY, "").split(",", -1)) {
            if (!item.isEmpty()) queue.items.add(item);
        }
        return queue;
    }
}
