package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Stand-in for CameraX's ImageProxy (camera-core is not served; the host has no camera), under the
 * shrunk name the bundled SDK uses. The frames come from the stand-in camera (ofScene): its media
 * image, its rotation and a closed flag.
 */
public class l_2 implements AutoCloseable {

    /** Rotation and timestamp of a frame. */
    public static final class FrameInfo {
        private final int rotation;

        public FrameInfo(int rotation) {
            this.rotation = rotation;
        }

        public int getRotation() {
            return rotation;
        }
    }

    private final Image image;
    private final FrameInfo info;
    private boolean closed;

    public l_2(Image image, int rotation) {
        this.image = image;
        this.info = new FrameInfo(rotation);
    }

    public Image getMediaImage() {
        return image;
    }

    public FrameInfo getFrameInfo() {
        return info;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    /**
     * A frame of the stand-in camera: what stands in front of it (h_2.scene; grey when nothing), scaled to
     * width x height, as a YUV_420_888 image whose luminance plane is the picture's and whose colour planes
     * are neutral.
     */
    public static l_2 ofScene(int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        if (h_2.scene != null) {
            new android.graphics.Canvas(frame).drawBitmap(h_2.scene, null, new android.graphics.Rect(0, 0, width, height), null);
        }
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luma = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luma[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
        }
        byte[] chroma = new byte[(width / 2) * (height / 2)];
        java.util.Arrays.fill(chroma, (byte) 128);
        return new l_2(new SceneImage(width, height, new SceneImage.Plane(luma, width, 1),
                new SceneImage.Plane(chroma, width / 2, 1), new SceneImage.Plane(chroma.clone(), width / 2, 1)), 0);
    }

    /** The stand-in camera's YUV_420_888 frame. */
    static final class SceneImage extends Image {
        private final int width;
        private final int height;
        private final Image.Plane[] planes;

        SceneImage(int width, int height, Image.Plane... planes) {
            this.width = width;
            this.height = height;
            this.planes = planes;
        }

        @Override public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0L; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Image.Plane[] getPlanes() { return planes; }
        @Override public void close() { }

        static final class Plane extends Image.Plane {
            private final ByteBuffer buffer;
            private final int rowStride;
            private final int pixelStride;

            Plane(byte[] data, int rowStride, int pixelStride) {
                this.buffer = ByteBuffer.wrap(data);
                this.rowStride = rowStride;
                this.pixelStride = pixelStride;
            }

            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        }
    }
}
