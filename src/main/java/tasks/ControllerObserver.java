package tasks;

import androidx.lifecycle.Observer;

import app.calrefen.DocumentCaptureController;
import app.calrefen.ResetTask;

/**
 * The controller's observers of its screen's events, chosen by kind. 14 (the retry button): the frame on
 * show is dropped and the step is captured again.
 */
public final class ControllerObserver implements Observer<Object> {
    public final DocumentCaptureController controller;
    public final int kind;

    public ControllerObserver(DocumentCaptureController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object unused) {
        new ResetTask(controller, 1).run();
    }
}
