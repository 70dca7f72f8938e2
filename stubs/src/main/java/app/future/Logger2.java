// Stand-in for WorkManager's Logger (androidx.work.Logger) under the name the copied WorkManager code uses:
// log(tag, message) is its debug(tag, message); tags get the library's "WM-" prefix.
package app.future;

import androidx.work.Logger;

public final class Logger2 {
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 get() {
        return INSTANCE;
    }

    public static String tagWithPrefix(String tag) {
        return Logger.tagWithPrefix(tag);
    }

    public static String tagFor(String tag) {
        return Logger.tagWithPrefix(tag);
    }

    public void log(String tag, String message) {
        Logger.get().debug(tag, message);
    }
}
