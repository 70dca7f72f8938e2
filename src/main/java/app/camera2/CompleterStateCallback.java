package app.camera2;

import failure.CaptureFailure;

/**
 * Completes the completer it is built with by the capture result, or fails it on cancel or
 * failure. Each callback does nothing when that completer is null.
 */
public final class CompleterStateCallback extends impl.CaptureCallback {
    public final concurrent.FutureAdapter.Completer completer;

    public CompleterStateCallback(concurrent.FutureAdapter.Completer completer) {
        super();

        this.completer = completer;
    }

    @Override
    public final void onCaptureCancelled() {
        concurrent.FutureAdapter.Completer w = completer;
        // check if null
        if (w != null) {
            w.setException(
                    // explain exception reason
                    new core.CameraControlErrors.OperationCanceledException("Camera is closed")
            );
        }
    }

    @Override
    public final void onCaptureCompleted(impl.CaptureResult captureResult) {
        concurrent.FutureAdapter.Completer w = completer;
        // check if null
        if (w != null) {
            w.set(captureResult);
        }
    }

    @Override
    public final void onCaptureFailed(CaptureFailure captureFailure) {
        concurrent.FutureAdapter.Completer w = completer;
        if (w != null) {
            w.setException(
                    new impl.CameraControlInternal.ControlException()
            );
        }
    }


}
