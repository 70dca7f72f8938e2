package app.camera2

import app.liveness.LivenessSession

// Placeholder for the excluded app/camera2/DispatchTask.java (small actions of many screens by kind):
// its case 11, the liveness session's retry after a failed automatic capture, puts the session back
// to state 2 (capturing).
class DispatchTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 11) (target as LivenessSession).state = 2
    }
}
