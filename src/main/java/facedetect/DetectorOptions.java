/*
 * Holds three face detector settings, fixed when the object is built and read through public final
 * fields; the values are stored without any checks.
 */
package facedetect;

/** Face detector settings: performance mode, landmark mode, tracking. */
public class DetectorOptions {
    public final int performanceMode;
    public final int landmarkMode;
    public final boolean tracking;

    public DetectorOptions(int performanceMode, int landmarkMode, boolean tracking) {
        this.performanceMode = performanceMode;
        this.landmarkMode = landmarkMode;
        this.tracking = tracking;
    }
}
