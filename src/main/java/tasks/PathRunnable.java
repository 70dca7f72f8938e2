package tasks;

import app.calrefen.DocumentCaptureController;

/**
 * The controller's delayed steps on a saved picture, chosen by kind. 5 (the configured delay after an
 * accepted capture): the picture opens in the preview.
 */
public final class PathRunnable implements Runnable {
    public final DocumentCaptureController controller;
    public final String path;
    public final int kind;

    public PathRunnable(DocumentCaptureController controller, String path, int kind) {
        this.controller = controller;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public final void run() {
        controller.activity.openPreview(path);
    }
}
