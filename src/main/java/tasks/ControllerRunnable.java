package tasks;

import app.calrefen.DocumentCaptureController;
import app.document.detection.DocumentType;

/**
 * The controller's delayed steps, chosen by kind. 12 (the configured delay after an accepted capture,
 * without preview): the step ends with the detected document's family (none for a blank or unknown type).
 */
public final class ControllerRunnable implements Runnable {
    public final DocumentCaptureController controller;
    public final int kind;

    public ControllerRunnable(DocumentCaptureController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DocumentType type = controller.documentType;
        controller.finishWithResult(type == null || type == DocumentType.BLANK ? null : type.family);
    }
}
