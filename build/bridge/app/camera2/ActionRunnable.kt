package app.camera2

// Placeholder for the excluded app/camera2/ActionRunnable.java (deferred-action dispatcher shared by many screens).
class ActionRunnable(val receiver: Any, val payload: Any?, val kind: Int) : Runnable {
    override fun run() {}
}
