package app.camera2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX camera2's synchronized capture session (camera-camera2 is not served; the host has
 * no camera), under the name DispatchTask uses. onClosed marks the session closed once and tells its
 * state callbacks, as the session does when the device closes it.
 */
public class SynchronizedSession {

    /** A session state callback. */
    public interface StateCallback {
        void onClosed(SynchronizedSession session);
    }

    public final List<StateCallback> callbacks = new ArrayList<>();
    public boolean closed;

    public static void onClosed(SynchronizedSession session) {
        synchronized (session) {
            if (session.closed) {
                return;
            }
            session.closed = true;
        }
        for (StateCallback callback : session.callbacks) {
            callback.onClosed(session);
        }
    }
}
