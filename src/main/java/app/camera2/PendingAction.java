package app.camera2;

import app.liveness.LivenessSession;

/**
 * Runs after the configured delay once a selfie picture passed the liveness check, chosen by kind.
 * 7: the picture opens in the preview.
 */
public final class PendingAction implements Runnable {
    public final LivenessSession session;
    public final String path;
    public final int kind;

    public PendingAction(LivenessSession session, String path, int kind) {
        this.session = session;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.activity.openPreview(path);
    }
}
