package app.camera4

import androidx.lifecycle.Observer
import app.capture.support.SingleLiveEvent

// Placeholder for the excluded app/camera4/EventDispatcher.java: as the document SDK's SingleLiveEvent observer
// wrapper (its default case) it lets each pending value through once, as the real one does.
class EventDispatcher(val category: Any?, val hostContext: Any?, val instruction: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        if ((category as SingleLiveEvent<Any?>).pending.compareAndSet(true, false)) (hostContext as Observer<Any?>).onChanged(value)
    }
}
