/*
 * Counts timer ticks on the capture controller at one-second intervals, adding one per tick and
 * one more at the end, and when the countdown ends calls F on the controller's videoCapture unless
 * the activity is already destroyed.
 */
package app.facecapture;

import android.os.CountDownTimer;

public final class TickTimer extends CountDownTimer {
    public final FaceCaptureController controller;

    public TickTimer(FaceCaptureController controller, long millisInFuture) {
        super(millisInFuture, 1000);
        this.controller = controller;
    }

    @Override
    public final void onFinish() {
        this.controller.tickCount++;
        if (!this.controller.activity.isDestroyed()) {
            this.controller.videoCapture.F();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.controller.tickCount++;
    }
}
