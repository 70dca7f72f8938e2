package camera2;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for camera-camera2's control task that applies a change of capture-request options on the camera's
 * executor (camera-camera2 is not served; no camera on the host): with no device to send the request to, the
 * change is applied at once and its completer told.
 */
public final class CompleterTask implements Runnable {
    public final Object state;
    public final CallbackToFutureAdapter.Completer<Void> completer;
    public final int kind;

    public CompleterTask(Object state, CallbackToFutureAdapter.Completer<Void> completer, int kind) {
        this.state = state;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
