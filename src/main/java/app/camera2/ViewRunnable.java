package app.camera2;

import app.facecapture.FaceCaptureController;
import app.liveness.LivenessSession;

/**
 * UI-thread steps of the liveness capture, chosen by kind. 13: a selfie was saved: the preview shows
 * the frame taken; 14: the preview view is laid out: the camera is bound;
 * 10: the same for the document detector's camera.
 */
public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                LivenessSession session = ((LivenessSession.SaveCallbackHandler) target).session;
                session.showPreview(true, session.cameraController.previewView.getBitmap());
                return;
            }
            case 10:
                ((app.camera3.CameraController) target).bindCamera();
                return;
            default:
                ((FaceCaptureController) target).bindCamera();
        }
    }
}
