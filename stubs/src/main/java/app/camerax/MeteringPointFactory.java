package app.camerax;

import android.graphics.PointF;

/**
 * Stand-in for CameraX's MeteringPointFactory (renamed package in the bundled SDK): turns a touch on the
 * preview into a point normalized to the preview's size.
 */
public class MeteringPointFactory {
    public final float width;
    public final float height;
    public final Float surfaceAspectRatio;

    public MeteringPointFactory(float width, float height) {
        this.width = Math.max(width, 1f);
        this.height = Math.max(height, 1f);
        this.surfaceAspectRatio = this.width / this.height;
    }

    public PointF convertPoint(float x, float y) {
        return new PointF(x / width, y / height);
    }
}
