package androidx.camera.core;

import android.media.Image;

/**
 * Stand-in for CameraX's ImageProxy (camera-core is not served; the host has no camera), under the
 * shrunk name the bundled SDK uses. The frames come from the stand-in camera: a placeholder frame
 * with no pixel buffer, its rotation and a closed flag.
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
}
