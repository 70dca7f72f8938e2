package cameraimpl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for CameraX's DeferrableSurface (camera-core is not served; no camera on the host): the lock and the
 * completer told when the surface is terminated; close() completes it.
 */
public class DeferrableSurface {
    public final Object lock = new Object();
    public CallbackToFutureAdapter.Completer<Void> terminationCompleter;

    public void close() {
        CallbackToFutureAdapter.Completer<Void> completer;
        synchronized (lock) {
            completer = terminationCompleter;
            terminationCompleter = null;
        }
        if (completer != null) {
            completer.set(null);
        }
    }
}
