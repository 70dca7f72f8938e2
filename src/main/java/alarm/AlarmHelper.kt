package alarm

import android.content.Context
import app.model2.Vehicle
import app.payment.Constants.TicketInfo
import preferences.AppPreferenceHelper

/**
 * The parking-expiry alarm under the map purchase screen's names: the switch's state, whether an
 * alarm is already set, and the schedule/cancel/save of AlarmRepository.
 */
object AlarmHelper {

    interface Callback {
        fun onScheduled(ticket: String)
    }

    var isEnabled: Boolean
        get() = AlarmRepository.enabled
        set(value) { AlarmRepository.enabled = value }

    var hasScheduled: Boolean
        get() = AlarmRepository.pending
        set(value) { AlarmRepository.pending = value }

    var preferenceHelper: AppPreferenceHelper? = null
        set(value) {
            field = value
            value?.let { AlarmRepository.init(it.store) }
        }

    fun schedule(context: Context, vehicle: Vehicle, minutes: Int, callback: Callback) =
        AlarmRepository.scheduleAlarm(context, vehicle, minutes) { callback.onScheduled(it) }

    fun cancel(context: Context, plate: String) = AlarmRepository.cancelAlarm(context, plate)

    fun save(alarm: TicketInfo) = AlarmRepository.saveAlarm(alarm)
}
