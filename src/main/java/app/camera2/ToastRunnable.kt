package app.camera2

import alarm.AlarmRepository

/**
 * Shows an alarm message through its callback on the thread it is posted to (the alarm toggle
 * posts it to the UI thread).
 */
class ToastRunnable(private val callback: AlarmRepository.Callback, private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        callback.onError(message)
    }
}
