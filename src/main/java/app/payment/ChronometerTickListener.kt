package app.payment

import android.os.SystemClock
import android.widget.Chronometer

/**
 * Ticks of a counting-up parking chronometer: keeps the time shown so far in the plate's timer and
 * the timer in Constants.requestCache, so a card built later resumes from it.
 */
class ChronometerTickListener(private val parkingTimer: Constants.ParkingTimer) : Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer) {
        parkingTimer.remainingMillis = SystemClock.elapsedRealtime() - chronometer.base
        Constants.requestCache[parkingTimer.licensePlate] = parkingTimer
    }
}
