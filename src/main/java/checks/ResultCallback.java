package checks;

import app.calrefen.DocumentCaptureController;
import app.valvono.config.CaptureSettings2;
import com.dorlemex.documentdetector.DocumentDetectorActivity;

/**
 * The device check's answer, chosen by kind. 2 (the document detector): a device that shows a known root
 * entry ends the capture with error 300, as the controller's other environment errors do.
 */
public final class ResultCallback {
    public final DocumentCaptureController controller;
    public final CaptureSettings2 config;
    public final DocumentDetectorActivity activity;
    public final int kind;

    public ResultCallback(DocumentCaptureController controller, CaptureSettings2 config, DocumentDetectorActivity activity, int kind) {
        this.controller = controller;
        this.config = config;
        this.activity = activity;
        this.kind = kind;
    }

    public final void onResult(boolean rooted) {
        if (rooted && !activity.isFinishing()) {
            controller.errorCode = 300;
            controller.showErrorDialog();
        }
    }
}
