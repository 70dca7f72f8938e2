/*
 * Runnable that closes the wrapped camera resource when run. Every kind value reaches the default
 * branch, which closes it.
 */
package app.liveness;

import androidx.camera.core.l_2;

public final class CloseRunnable implements Runnable {
    public final int kind;
    public final l_2 resource;

    public CloseRunnable(l_2 imageProxy, int i) {
        this.kind = i;
        this.resource = imageProxy;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.resource.close();
                return;
        }
    }
}
