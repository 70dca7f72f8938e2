package app.payment

import android.os.SystemClock
import android.widget.Chronometer

/**
 * Ticks of the chronometer of a parking whose time grows (usage.isIncreasing): as
 * ChronometerTickListener, and the timer stays running while it counts.
 */
class ChronometerTimerTickListener(private val parkingTimer: Constants.ParkingTimer) : Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer) {
        parkingTimer.remainingMillis = SystemClock.elapsedRealtime() - chronometer.base
        parkingTimer.running = true
        Constants.requestCache[parkingTimer.licensePlate] = parkingTimer
    }
}
