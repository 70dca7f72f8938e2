package detection;

import android.graphics.Rect;

/**
 * A face found in a frame: its bounds in frame pixels, its head angles in degrees and its eyes' open
 * probabilities (null unless the detector classifies eyes).
 */
public final class DetectedFace {
    public final Rect bounds;
    public float angleX;
    public float angleY;
    public float angleZ;
    public Float leftEyeOpenProbability;
    public Float rightEyeOpenProbability;

    public DetectedFace(Rect bounds) {
        this.bounds = bounds;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
