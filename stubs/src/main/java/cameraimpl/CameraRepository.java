package cameraimpl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for CameraX's CameraRepository (camera-core is not served; no camera on the host): the lock and the
 * completer told when the cameras are released; deinit() completes it.
 */
public class CameraRepository {
    public final Object lock = new Object();
    public CallbackToFutureAdapter.Completer<Void> deinitCompleter;

    public void deinit() {
        CallbackToFutureAdapter.Completer<Void> completer;
        synchronized (lock) {
            completer = deinitCompleter;
            deinitCompleter = null;
        }
        if (completer != null) {
            completer.set(null);
        }
    }
}
