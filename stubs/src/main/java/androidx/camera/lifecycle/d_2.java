package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.e;
import androidx.camera.core.l_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import common.LensSelector;
import concurrent.PendingResult;
import futures.CompositeFuture;

/**
 * Stand-in for CameraX's ProcessCameraProvider (not served; no camera on the host), under the SDK's
 * shrunk name: b(context) = getInstance, already complete. Binding keeps the lifecycle owner, the
 * selector and the use cases bound, so the SDK's code can read what it bound. While an image analysis
 * is bound and its owner started, the camera hands it a frame of what stands before it (h_2.scene)
 * every 100 ms, on the main thread.
 */
public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    public LifecycleOwner owner;
    public LensSelector selector;
    public Object[] useCases = new Object[0];
    private final Handler frames = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::deliverFrame;

    public static PendingResult<d_2> b(Context context) {
        return new CompositeFuture<>(INSTANCE);
    }

    public void bindToLifecycle(LifecycleOwner owner, LensSelector selector, Object... useCases) {
        this.owner = owner;
        this.selector = selector;
        this.useCases = useCases;
        frames.removeCallbacks(nextFrame);
        frames.postDelayed(nextFrame, 100);
    }

    public void unbindAll() {
        owner = null;
        useCases = new Object[0];
        frames.removeCallbacks(nextFrame);
    }

    private void deliverFrame() {
        if (owner == null || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        boolean analysing = false;
        for (Object useCase : useCases) {
            if (useCase instanceof e) {
                analysing = true;
                if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    ((e) useCase).analyze(l_2.ofScene(320, 240));
                }
            }
        }
        if (analysing) {
            frames.postDelayed(nextFrame, 100);
        }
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
