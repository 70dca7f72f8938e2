/*
 * Connects view-model and task events to a LivenessSession. A change on the capture event moves
 * the session to state 3, clears the message, hides and disables the capture button, and starts a
 * capture. A task failure hands control back to resumeCapture.
 */
package app.liveness;

import tasks.FailureListener;

import androidx.lifecycle.Observer;

public final class CaptureResetObserver implements Observer, FailureListener {
    public final LivenessSession owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        LivenessSession livenessSession = this.owner;
        // The lock keeps these updates and captureFrame from interleaving with the synchronized
        // resumeCapture.
        synchronized (livenessSession) {
            livenessSession.state = 3;
            livenessSession.viewModel.setMessage(null);
            livenessSession.viewModel.setCaptureButtonVisible(false);
            livenessSession.viewModel.setCaptureButtonEnabled(false);
            livenessSession.captureFrame();
        }
    }

    public CaptureResetObserver(LivenessSession livenessSession) {
        this.owner = livenessSession;
    }

    @Override // tasks.FailureListener
    public final void onFailure(Exception exc) {
        this.owner.resumeCapture();
    }
}
