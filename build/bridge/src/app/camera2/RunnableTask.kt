package app.camera2

import app.liveness.LivenessSession

// Placeholder for the excluded src/app/camera2/RunnableTask.java (deferred actions of many screens by
// kind): its case 14, once the liveness video is saved, shows the preview's current frame.
class RunnableTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 14) {
            val session = (target as LivenessSession.ResultCallbackHandler).session
            session.showPreview(true, session.cameraController.previewView.getBitmap())
        }
    }
}
