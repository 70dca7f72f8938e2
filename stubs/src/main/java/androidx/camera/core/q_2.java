package androidx.camera.core;

/**
 * Stand-in for CameraX's safe-close image reader proxy (camera-core is not served; no camera on the host),
 * under its shrunk name: d() closes the reader once no image it gave out is still open.
 */
public class q_2 {
    public int openImages;
    public boolean closing;
    public boolean closed;

    public synchronized void d() {
        closing = true;
        if (openImages == 0) {
            closed = true;
        }
    }
}
