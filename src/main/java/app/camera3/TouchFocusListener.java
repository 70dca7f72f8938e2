/*
 * Turns each touch on the preview into a tap-to-focus request. The touch coordinates are converted
 * by the preview's metering point factory into a metering point, and focus, exposure and white
 * balance are started there on the bound camera.
 */
package app.camera3;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import app.camerax.CameraControl;
import app.camerax.FocusMeteringAction;
import app.camerax.MeteringPoint;
import app.camerax.MeteringPointFactory;

public final class TouchFocusListener implements View.OnTouchListener {
    public final CameraController controller;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
       CameraController camera = controller;
       // Requires controller.camera to be set before any touch arrives.
       CameraControl f = camera.camera.getCameraControl();
       MeteringPointFactory factory = camera.previewView.getMeteringPointFactory();
       PointF screenPointF = factory.convertPoint(motionEvent.getX(), motionEvent.getY());
        MeteringPoint point = new MeteringPoint(screenPointF.x, screenPointF.y, factory.surfaceAspectRatio);
        // 7 = auto-focus, auto-exposure and auto-white-balance
        FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point, 7);
        FocusMeteringAction action = new FocusMeteringAction(builder);
        f.startFocusAndMetering(action);

        // Every touch event is consumed, so a down, each move and an up each start a new focus
        // action.
        return true;
    }

    public TouchFocusListener(CameraController cameraController) {
        controller = cameraController;
    }
}
