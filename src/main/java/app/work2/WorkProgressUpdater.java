/*
 * Holds only a log tag, registered with Logger2 when the class loads.
 */
package app.work2;

import app.future.Logger2;

public final class WorkProgressUpdater {
    private static final String TAG = "WorkProgressUpdater";

    static {
        Logger2.tagWithPrefix(TAG);
    }
}
