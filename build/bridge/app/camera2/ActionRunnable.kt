package app.camera2

// Placeholder for the excluded app/camera2/ActionRunnable.java (deferred-action dispatcher shared by many screens).
// Case 14 (hist) is the real one: a purchase row added to PurchaseHistoryFragment's list.
class ActionRunnable(val receiver: Any, val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 14) (receiver as app.history.PurchaseHistoryFragment).adapter.addItem(payload as app.model2.PurchaseHistory)
    }
}
