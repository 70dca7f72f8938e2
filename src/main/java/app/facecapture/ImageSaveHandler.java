/*
 * Handles the outcome of a file save for a liveness session. On success, it records the saved path
 * and the controller's lens on the session, posts a UI task and passes the path on for processing;
 * on failure, it forwards the error. The callback given must be a
 * LivenessSession.ResultCallbackHandler, since both methods cast to it.
 */
package app.facecapture;

import androidx.camera.core.t_2;

import app.camera2.RunnableTask;
import app.liveness.LivenessSession;
import app.liveness.LivenessSession.ResultCallbackHandler;

public final class ImageSaveHandler implements t_2.f_2 {

    public final FaceCaptureController controller;

    public final FaceCaptureController.ResultCallback callback;

    public final String path;

    public ImageSaveHandler(FaceCaptureController controller, FaceCaptureController.ResultCallback callback, String path) {
        super();
        this.controller = controller;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void b(t_2.h_2 outputFileResults) {
        FaceCaptureController.ResultCallback callback = this.callback;
        String savedPath = this.path;
        int cameraFacing = this.controller.cameraFacing;
        ResultCallbackHandler handler = (ResultCallbackHandler) callback;
        LivenessSession session = handler.session;
        session.videoPath = savedPath;
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it, so it may run before or after the state updates below.
        session.activity.runOnUiThread(new RunnableTask(handler, 14));
        handler.session.captureState = 3;
        // The path is passed explicitly because imagePath and cameraFacing are only assigned after
        // this call returns.
        handler.session.handleCapturedImage(savedPath);
        handler.session.cameraFacing = cameraFacing;
        handler.session.imagePath = savedPath;
    }

    @Override
    public final void a(int errorCode, String message, Throwable cause) {
        ((ResultCallbackHandler) this.callback).onError(errorCode, message, cause);
    }
}
