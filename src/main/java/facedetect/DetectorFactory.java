package facedetect;

import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

/** Makes the face detector (ML Kit's, through its stand-in here). */
public final class DetectorFactory {
    private DetectorFactory() {
    }

    public static Detector create(DetectorOptions options) {
        return new FaceDetectorImpl(options);
    }
}
