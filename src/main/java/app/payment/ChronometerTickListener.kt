package app.payment

import android.os.SystemClock
import android.widget.Chronometer

/**
 * Keeps a counting-up parking timer's elapsed time in step with its chronometer and stores it in
 * the cache under the plate, so a view started later resumes from it.
 */
class ChronometerTickListener(private val parkingTimer: Constants.ParkingTimer) :
    Chronometer.OnChronometerTickListener {

    override fun onChronometerTick(chronometer: Chronometer) {
        parkingTimer.remainingMillis = SystemClock.elapsedRealtime() - chronometer.base
        Constants.requestCache[parkingTimer.licensePlate] = parkingTimer
    }
}

/** The same, and the chronometer shows hours too (HH:MM:SS). */
class ChronometerTimerTickListener(private val parkingTimer: Constants.ParkingTimer) :
    Chronometer.OnChronometerTickListener {

    override fun onChronometerTick(chronometer: Chronometer) {
        val elapsed = SystemClock.elapsedRealtime() - chronometer.base
        parkingTimer.remainingMillis = elapsed
        Constants.requestCache[parkingTimer.licensePlate] = parkingTimer
        val seconds = elapsed / 1000
        chronometer.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
