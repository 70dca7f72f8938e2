/*
 * Reacts to the result of saving a photo for a liveness session. On success, it writes a user
 * comment into the photo's EXIF data, posts a UI task, and records state, path and lens on the
 * session. It then either hands the path straight to the session or first runs face detection on
 * the capture frame, whose success and failure listeners take over. On failure, it forwards the
 * error. The callback must be a LivenessSession.SaveCallbackHandler, as both methods cast to it.
 */
package app.facecapture;

import android.media.ExifInterface;

import androidx.camera.core.h_2;

import app.camera2.ViewRunnable;
import app.liveness.CaptureResetObserver;
import app.liveness.LivenessSession;
import app.liveness.LivenessSession.SaveCallbackHandler;

import captureinfo.CaptureInfo;

import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

import camera.CaptureException;

import facedetect.Detector;
import facedetect.DetectorFactory;
import facedetect.DetectorOptions;

import handlers.DetectionSuccessHandler;

import java.io.File;
import java.io.IOException;

import tasks.PendingTask;

import vision.VisionImage;

public final class PhotoSaveListener implements h_2.m_2 {
    public final FaceCaptureController controller;
    public final String path;
    public final FaceCaptureController.SaveCallback callback;

    public PhotoSaveListener(FaceCaptureController controller, String path, FaceCaptureController.SaveCallback callback) {
        super();
        this.controller = controller;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void a() {
        FaceCaptureController controller = this.controller;
        File file = new File(this.path);
        // Stamp the saved photo's EXIF user comment with the tracking id
        String userComment = "com.dorlemex.passivefaceliveness - "
                + controller.activity.getSharedPreferences("com.dorlemex.preferences", 0).getString("tracking_id", null) + " - "
                + CaptureInfo.label + " - 5.25.12";
        // The comment joins a fixed prefix, the stored tracking id, the capture label and a fixed
        // suffix; a missing tracking_id preference appears as the text null, since string
        // concatenation renders a null reference that way.
        try {
            ExifInterface exif = new ExifInterface(file.getCanonicalPath());
            exif.setAttribute("UserComment", userComment);
            exif.saveAttributes();
        } catch (IOException e) {
            // A failed EXIF read or write is only printed; the photo is still handed on below
            // without the tag.
            e.printStackTrace();
        }
        String savedPath = this.path;
        int cameraFacing = this.controller.cameraFacing;
        SaveCallbackHandler handler = (SaveCallbackHandler) this.callback;
        handler.session.activity.runOnUiThread(new ViewRunnable(handler, 13));
        LivenessSession session = handler.session;
        session.captureState = 3;
        session.imagePath = savedPath;
        session.cameraFacing = cameraFacing;
        // imagePath is already set above, so both branches see the new path. With the flag off,
        // the session gets the path at once; with it on, detection decides what happens next.
        if (!session.config.isUseGoogleServicesVersion()) {
            LivenessSession current = handler.session;
            current.handleCapturedImage(current.imagePath);
        } else {
            LivenessSession current = handler.session;
            // Created outside the try, so a failure here propagates instead of falling back to the
            // plain path.
            Detector detector = DetectorFactory.create(new DetectorOptions(2, 2, true));
            try {
                VisionImage image = VisionImage.fromFrame(current.imageCapture.getMediaImage(), current.imageCapture.getFrameInfo().getRotation());
                // The cast requires the factory to return ML Kit's FaceDetectorImpl.
                PendingTask task = ((FaceDetectorImpl) detector).a(image);
                task.addSuccessListener(new DetectionSuccessHandler(current, image, 6));
                task.addFailureListener(new CaptureResetObserver(current));
            } catch (Exception e) {
                // Fallback when building the image or starting detection throws: skip detection
                // and process the saved photo directly.
                current.handleCapturedImage(current.imagePath);
            }
        }
    }

    @Override
    public final void b(CaptureException error) {
        ((SaveCallbackHandler) this.callback).onError(error);
    }
}
