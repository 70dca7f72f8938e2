package detection;

import facedetect.DetectorOptions;

/**
 * Settings of the liveness SDK's frame analyzer on the Google services version: performance mode,
 * landmark mode and whether tracking is on (the face detector's options).
 */
public final class FaceAnalyzer extends DetectorOptions {

    public FaceAnalyzer(int performanceMode, int landmarkMode, boolean tracking) {
        super(performanceMode, landmarkMode, tracking);
    }
}
