package detection;

/**
 * Settings of the liveness SDK's frame analyzer on the Google services version: performance mode,
 * landmark mode and whether tracking is on (the values handed to the face detector).
 */
public final class FaceAnalyzer {
    public final int performanceMode;
    public final int landmarkMode;
    public final boolean tracking;

    public FaceAnalyzer(int performanceMode, int landmarkMode, boolean tracking) {
        this.performanceMode = performanceMode;
        this.landmarkMode = landmarkMode;
        this.tracking = tracking;
    }
}
