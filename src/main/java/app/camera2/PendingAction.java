package app.camera2;

import app.liveness.LivenessSession;

/**
 * Runs after the configured delay once a selfie picture passed the liveness check, chosen by kind.
 * 7: the picture opens in the preview, as DeferredAction's recorded frame does.
 */
public final class PendingAction extends DeferredAction {
    public PendingAction(LivenessSession session, String path, int kind) {
        super(session, path, kind);
    }
}
