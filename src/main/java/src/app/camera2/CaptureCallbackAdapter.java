/*
 * Wraps a platform CameraCaptureSession.CaptureCallback as a SessionCaptureCallback so it can pass
 * through base-layer code and be read back from its public field; a null callback is rejected at
 * construction.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;

import app.camerabase.SessionCaptureCallback;

import java.util.Objects;

public final class CaptureCallbackAdapter extends SessionCaptureCallback {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackAdapter(CameraCaptureSession.CaptureCallback captureCallback) {
        Objects.requireNonNull(captureCallback, "captureCallback is null");
        this.callback = captureCallback;
    }
}
