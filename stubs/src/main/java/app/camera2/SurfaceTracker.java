package app.camera2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import cameraimpl.DeferrableSurface;

/**
 * Stand-in for CameraX's count of surfaces in use (camera-core is not served; no camera on the host), under the
 * name RunnableTask uses: the surfaces held open now.
 */
public final class SurfaceTracker {
    public static final Set<DeferrableSurface> heldSurfaces = Collections.synchronizedSet(new HashSet<>());

    private SurfaceTracker() {
    }
}
