package app.core;

import android.media.ImageReader;
import android.view.Surface;

/**
 * Stand-in for CameraX's processing surface (camera-core is not served; the host has no camera), under the
 * name DispatchTask uses: an image reader, the surface it feeds, and a listener told once both are released.
 */
public class ManagedSurface {

    /** Told when the surface has been released. */
    public interface ReleaseListener {
        void onReleased();
    }

    public final Object lock = new Object();
    public boolean released;
    public final ImageReader reader;
    public final Surface surface;
    public final ReleaseListener releaseListener;

    public ManagedSurface(ImageReader reader, ReleaseListener releaseListener) {
        this.reader = reader;
        this.surface = reader.getSurface();
        this.releaseListener = releaseListener;
    }
}
