package observer;

import androidx.lifecycle.Observer;

import app.facecapture.FaceCaptureController;
import app.liveness.LivenessSession;

/**
 * Observer of the SDK's view-model events, chosen by kind. 12: the liveness screen's switch-camera
 * button: the capture controller turns to the other lens and binds the camera again.
 */
public final class ChangeObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ChangeObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            default: {
                FaceCaptureController controller = ((LivenessSession) owner).cameraController;
                controller.cameraFacing = controller.cameraFacing == 0 ? 1 : 0;
                controller.bindCamera();
            }
        }
    }
}
