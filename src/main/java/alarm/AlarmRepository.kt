package alarm

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.model2.Vehicle
import app.parse.PreferenceStore
import app.payment.Constants.TicketInfo
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.utils.alarm.AlarmWorker
import java.util.concurrent.TimeUnit

/**
 * The parking-expiry alarm: one AlarmWorker a plate (tagged with the plate), run the chosen
 * minutes before the ticket ends, and the alarm state kept in the preferences by plate.
 * Its callers know it as alarm.AlarmRepository, app.alarm.AlarmRepository and work.AlarmRepository.
 */
object AlarmRepository {

    /** Each caller is told the outcome as a text to show. */
    fun interface ToastCallback {
        fun onMessage(message: String)
    }

    interface Listener {
        fun onResult(message: String)

        fun onMessage(message: String) = onResult(message)
    }

    interface Callback {
        fun onError(message: String)
    }

    var preferences: PreferenceStore? = null

    /** The purchase screen's alarm switch. */
    var isSetAlarms = false

    /** Set when the purchase renews a ticket, so the plate's earlier alarm is cancelled first. */
    var isRenewPurchase = false

    var enabled: Boolean
        get() = isSetAlarms
        set(value) { isSetAlarms = value }

    var pending: Boolean
        get() = isRenewPurchase
        set(value) { isRenewPurchase = value }

    fun init(preferences: PreferenceStore) {
        this.preferences = preferences
    }

    fun scheduleAlarm(context: Context, vehicle: Vehicle, minutes: Int, callback: ToastCallback) {
        callback.onMessage(enqueue(context, vehicle, minutes))
    }

    fun start(context: Context, vehicle: Vehicle, minutes: Int, listener: Listener) {
        listener.onResult(enqueue(context, vehicle, minutes))
    }

    @JvmStatic fun schedule(context: Context, vehicle: Vehicle, minutes: Int, callback: Callback) {
        callback.onError(enqueue(context, vehicle, minutes))
    }

    /**
     * Schedules the plate's alarm [minutes] before the ticket's remaining time (usage.timer, in
     * seconds) runs out, and stores it enabled. Answers the text to show the user.
     */
    private fun enqueue(context: Context, vehicle: Vehicle, minutes: Int): String {
        val plate = vehicle.licensePlate ?: ""
        val delaySeconds = (vehicle.usage?.timer ?: 0L) - minutes * 60L
        if (delaySeconds <= 0) {
            return context.getString(R.string.alarm_too_late, minutes.toString())
        }
        val code = plate.hashCode()
        val input = Data.Builder()
            .putInt("tokenPNI", code)
            .putString("title", context.getString(R.string.alarm_title))
            .putString("desc", context.getString(R.string.alarm_desc, plate, minutes.toString()))
            .build()
        val request = OneTimeWorkRequest.Builder(AlarmWorker::class.java)
            .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
            .setInputData(input)
            .addTag(plate)
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.cancelAllWorkByTag(plate)
        workManager.enqueue(request)

        val alarm = TicketInfo(plate, true, code, minutes)
        alarm.lastUpdated = System.currentTimeMillis() + delaySeconds * 1000L
        saveAlarm(alarm)
        return context.getString(R.string.alarm_with, minutes.toString())
    }

    fun cancelAlarm(context: Context, plate: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(plate)
    }

    fun remove(context: Context, plate: String) = cancelAlarm(context, plate)

    /** Stores the alarm under its plate, replacing the one stored before. */
    fun saveAlarm(alarm: TicketInfo) {
        val store = preferences ?: return
        val alarms = store.getAlarms()
        alarms[alarm.label] = alarm
        store.setAlarms(alarms)
    }

    fun save(alarm: TicketInfo) = saveAlarm(alarm)

    @JvmStatic fun update(alarm: TicketInfo) = saveAlarm(alarm)

    fun restore(alarm: TicketInfo) = saveAlarm(alarm)
}
