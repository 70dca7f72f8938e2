package app.camerax;

/**
 * Stand-in for CameraX's MeteringPoint (renamed package in the bundled SDK; CameraX is not served): a
 * normalized point of the preview, with the surface aspect ratio it was taken on (null: the preview's).
 */
public class MeteringPoint {
    public final float x;
    public final float y;
    public final Float surfaceAspectRatio;

    public MeteringPoint(float x, float y, Float surfaceAspectRatio) {
        this.x = x;
        this.y = y;
        this.surfaceAspectRatio = surfaceAspectRatio;
    }
}
