package app.camera2;

import failure.CaptureFailure;

/**
 * Completes its completer with the capture result, or fails it on cancel or failure. Each callback
 * does nothing while no completer is set.
 */
public final class CompleterStateCallback extends impl.CaptureCallback {
    public final concurrent.FutureAdapter.Completer completer;

    public CompleterStateCallback() {
        super();

        // default give null
        completer = null;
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
