/*
 * Flattens a SessionCaptureCallback into platform capture callbacks appended to the caller's list:
 * an adapter gives back the callback it holds, and any other kind is wrapped in a new
 * CaptureCallbackWrapper.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;

import app.camerabase.CombinedCaptureCallback;
import app.camerabase.SessionCaptureCallback;

import java.util.List;
import java.util.Objects;

public final class CaptureCallbackUtils {
    public static void collectCaptureCallbacks(SessionCaptureCallback cameraCaptureCallback, List<CameraCaptureSession.CaptureCallback> captureCallbackArrayList) {

        if (cameraCaptureCallback instanceof CombinedCaptureCallback) {
            CombinedCaptureCallback multiCaptureCallback = (CombinedCaptureCallback) cameraCaptureCallback;
            Objects.requireNonNull(multiCaptureCallback);
            throw null;
        }

        // Checking for the adapter before the generic wrap means an adapted platform callback is
        // returned as is, not wrapped a second time.
        if (cameraCaptureCallback instanceof CaptureCallbackAdapter) {
            captureCallbackArrayList.add(((CaptureCallbackAdapter) cameraCaptureCallback).callback);
            return;
        }

        captureCallbackArrayList.add(new CaptureCallbackWrapper(cameraCaptureCallback));

    }
}
