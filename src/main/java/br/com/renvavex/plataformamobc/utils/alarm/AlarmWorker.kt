/*
 * Runs as a WorkManager task that reads a notification id, title and description from its input
 * data and shows a notification. The work is reported as successful even when delivery fails.
 */
package br.com.renvavex.plataformamobc.utils.alarm

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.payment.NotificationHelper.showNotification

class AlarmWorker(context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {

    var context = context

    override fun doWork(): Result {

        // Failures are only logged and success is still returned, so WorkManager does not retry a
        // failed alarm.
        try {
            deliverAlarm()
        } catch (e: Exception) {
            Log.d("Alarm", "Failed!")
        }
        return Result.success()
    }

    fun deliverAlarm() {
        // A missing key or a value of the wrong type makes these casts throw, and doWork catches
        // that.
        val tokenPNI = inputData.keyValueMap["tokenPNI"] as Int
        val title = inputData.keyValueMap["title"] as String
        val desc = inputData.keyValueMap["desc"] as String

        showNotification(context, tokenPNI, title, desc)

        Log.d("Alarm", "Delivered successfully!")
    }

    companion object {
        /** The store of the park card whose timer the deactivation (CallbackAdapter) last reset. */
        @JvmField var session: app.parse.PreferenceStore? = null
    }
}
