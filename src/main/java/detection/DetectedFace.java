package detection;

import android.graphics.Rect;

/** A face found in a frame: its bounds in frame pixels. */
public final class DetectedFace {
    public final Rect bounds;

    public DetectedFace(Rect bounds) {
        this.bounds = bounds;
    }
}
