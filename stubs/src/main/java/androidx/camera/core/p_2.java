package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for CameraX's ProcessingImageReader (camera-core is not served; no camera on the host), under its
 * shrunk name: a is its lock, k the completer told when the reader has closed; close() completes it.
 */
public class p_2 {
    public final Object a = new Object();
    public CallbackToFutureAdapter.Completer<Void> k;
    public boolean closed;

    public void close() {
        CallbackToFutureAdapter.Completer<Void> completer;
        synchronized (a) {
            closed = true;
            completer = k;
            k = null;
        }
        if (completer != null) {
            completer.set(null);
        }
    }
}
