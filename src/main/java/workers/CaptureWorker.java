package workers;

import app.calrefen.DocumentCaptureController;
import app.valvono.config.CaptureSettings;

/**
 * The controller's capture work on its own thread, chosen by kind. 1: the saved picture is uploaded and
 * checked (DocumentCaptureController.handleCapture).
 */
public final class CaptureWorker implements Runnable {
    public final DocumentCaptureController controller;
    public final String imagePath;
    public final CaptureSettings settings;
    public final String format;
    public final int kind;

    public CaptureWorker(DocumentCaptureController controller, String imagePath, CaptureSettings settings, String format, int kind) {
        this.controller = controller;
        this.imagePath = imagePath;
        this.settings = settings;
        this.format = format;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DocumentCaptureController.dispatchCapture(controller, imagePath, settings, format);
    }
}
