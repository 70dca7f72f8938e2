package handlers;

import java.util.List;

import app.liveness.LivenessSession;
import detection.DetectedFace;
import tasks.SuccessListener;
import vision.VisionImage;

/**
 * What the liveness session does with a face detection's result, chosen by kind. 6: the selfie just
 * taken is checked: one face, large enough, goes on to the upload; none, several or a too small one
 * fail the capture with the matching message and it is tried again.
 */
public final class DetectionSuccessHandler implements SuccessListener<List<DetectedFace>> {
    public final LivenessSession session;
    public final VisionImage image;
    public final int kind;

    public DetectionSuccessHandler(LivenessSession session, VisionImage image, int kind) {
        this.session = session;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public void onSuccess(List<DetectedFace> faces) {
        switch (kind) {
            default: {
                if (faces.isEmpty()) {
                    session.handleFailure(session.config.getMessageSettings().getFaceNotFoundText(session.activity));
                } else if (faces.size() > 1) {
                    session.handleFailure(session.config.getMessageSettings().getMoreThanOneFaceText(session.activity));
                } else if (session.isFaceTooSmall(faces.get(0), image.getWidth())) {
                    session.handleFailure(session.activity.getString(session.config.getMessageSettings().faceTooFarText));
                } else {
                    session.handleCapturedImage(session.imagePath);
                }
            }
        }
    }
}
