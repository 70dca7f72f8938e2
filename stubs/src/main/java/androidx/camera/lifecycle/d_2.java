package androidx.camera.lifecycle;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import common.LensSelector;
import concurrent.PendingResult;
import futures.CompositeFuture;

/**
 * Stand-in for CameraX's ProcessCameraProvider (not served; no camera on the host), under the SDK's
 * shrunk name: b(context) = getInstance, already complete. Binding keeps the lifecycle owner, the
 * selector and the use cases bound, so the SDK's code can read what it bound.
 */
public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    public LifecycleOwner owner;
    public LensSelector selector;
    public Object[] useCases = new Object[0];

    public static PendingResult<d_2> b(Context context) {
        return new CompositeFuture<>(INSTANCE);
    }

    public void bindToLifecycle(LifecycleOwner owner, LensSelector selector, Object... useCases) {
        this.owner = owner;
        this.selector = selector;
        this.useCases = useCases;
    }

    public void unbindAll() {
        owner = null;
        useCases = new Object[0];
    }

    public boolean isBound(Object useCase) {
        for (Object bound : useCases) {
            if (bound == useCase) {
                return true;
            }
        }
        return false;
    }

}
