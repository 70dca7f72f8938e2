package vision;

import android.media.Image;

/** A camera frame handed to the face detector, with its rotation in degrees and its size. */
public final class VisionImage {
    public final Image image;
    public final int rotation;
    public final int width;
    public final int height;

    private VisionImage(Image image, int rotation) {
        this.image = image;
        this.rotation = rotation;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    public static VisionImage fromFrame(Image image, int rotation) {
        if (image == null) {
            throw new IllegalArgumentException("No frame to analyse");
        }
        return new VisionImage(image, rotation);
    }

    public int getWidth() {
        return image.getWidth();
    }
}
