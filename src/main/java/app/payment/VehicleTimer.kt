/*
 * Keeps one parking timer per id in Constants.requestCache and drives a view from it. A running
 * timer shows either as a counting-up Chronometer or as a one-second CountDownTimer that writes
 * HH:MM:SS into tv_timer_countdown. TimerStarter.startVehicleTimer is the entry point: it takes a
 * time in seconds, reuses the cached timer for the id while it is running or caches a new one, and
 * then starts the display through that timer's sessionState. Countdown ticks write remainingMillis
 * back into the cache and onFinish clears running, so later calls resume or restart from what the
 * cache holds.
 */
package app.payment

import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.TextView

import br.com.renvavex.bikevitoria.R

class VehicleTimer {
    companion object {
        /**
         * TimerStarter has no fields, so this one shared instance serves every caller.
         */
        val starter = TimerStarter()
    }

    /**
     * Sets base to now minus remainingMillis, so the chronometer shows that value as time already
     * passed; for example, 65 000 shows 01:05 at start and then counts up.
     */
    fun startChronometer(view: View, parkingTimer: Constants.ParkingTimer) {
        view.findViewById<Chronometer>(R.id.chronometer).visibility = View.VISIBLE
        view.findViewById<Chronometer>(R.id.chronometer).onChronometerTickListener = ChronometerTickListener(parkingTimer)

        val timeElapsed = parkingTimer.remainingMillis

        view.findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime() - timeElapsed
        view.findViewById<Chronometer>(R.id.chronometer).start()
    }

    /**
     * Works like startChronometer but first hides tv_timer_countdown and attaches
     * ChronometerTimerTickListener instead.
     */
    fun startChronometerWithTick(view: View, parkingTimer: Constants.ParkingTimer) {
        view.findViewById<TextView>(R.id.tv_timer_countdown).visibility = View.GONE
        view.findViewById<Chronometer>(R.id.chronometer).visibility = View.VISIBLE
        view.findViewById<Chronometer>(R.id.chronometer).onChronometerTickListener = ChronometerTimerTickListener(parkingTimer)

        val timeElapsed = parkingTimer.remainingMillis

        view.findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime() - timeElapsed
        view.findViewById<Chronometer>(R.id.chronometer).start()
    }

    fun startCountdown(view: View, parkingTimer: Constants.ParkingTimer) {
        view.findViewById<TextView>(R.id.tv_timer_countdown).visibility = View.VISIBLE
        view.findViewById<Chronometer>(R.id.chronometer).visibility = View.GONE

        // Stores the deadline in wall-clock time, unlike the chronometer's elapsedRealtime base.
        // Resuming later recomputes the remaining time from this value.
        parkingTimer.elapsedMillis = System.currentTimeMillis() + parkingTimer.remainingMillis

        // Cancels any earlier CountDownTimer on this ParkingTimer, so two timers never write into
        // the view at once.
        parkingTimer.countDownTimer?.cancel()
        val timeElapsed = parkingTimer.remainingMillis
         parkingTimer.countDownTimer = object : CountDownTimer(timeElapsed, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                parkingTimer.remainingMillis = millisUntilFinished

                // Every tick puts the timer back under licensePlate, so the cache holds the latest
                // remaining time.
                Constants.requestCache.put(parkingTimer.licensePlate, parkingTimer)

                var secondsRemaining = millisUntilFinished / 1000
                var minutesRemaining = millisUntilFinished / 1000 / 60
                var hoursRemaining = ((millisUntilFinished / 1000) / 60) / 60


                val seconds = secondsRemaining % 60
                val minutes = minutesRemaining % 60
                // Example: 3 725 400 ms gives 3725 s, 62 min and 1 h, which become 5 s, 2 min and
                // 1 h after the remainders, shown as 01:02:05. Hours wrap at 24, so 25 h shows as
                // 01.
                val hours = hoursRemaining % 24
                var secondsString: Any = seconds
                var minutesString: Any = minutes
                var hoursString: Any = hours
                // Values below 10 get a leading zero, so each field is always two digits wide.
                if (hours < 10) hoursString = "0$hoursString"
                if (minutes < 10) minutesString = "0$minutesString"
                if (seconds < 10) secondsString = "0$secondsString"

                val timeRemaing = "$hoursString:$minutesString:$secondsString"
                view.findViewById<TextView>(R.id.tv_timer_countdown).text = timeRemaing
            }

            override fun onFinish() {
                // Once running is false, the next startVehicleTimer for this plate builds a new
                // timer instead of resuming this one. The text keeps the last value shown by a
                // tick.
                parkingTimer.running = false

                Constants.requestCache.put(parkingTimer.licensePlate, parkingTimer)
            }

        }.start()
    }

    class TimerStarter() {
        /**
         * time is in seconds. isChrono picks the count-up path; otherwise the countdown path runs.
         * A cached timer is reused only while running, and any other entry under id is replaced.
         */
        fun startVehicleTimer(
            id: String,
            time: Long,
            view: View,
            isChrono: Boolean
        ) {
            val existParkingTime =
                Constants.requestCache[id] as Constants.ParkingTimer?
            val timeMillis = time * 1000
            if (isChrono) {
                if ((existParkingTime != null) && (existParkingTime.running)) {
                    // A running count-up timer is rebased to the given time, so the display jumps
                    // to that value rather than continuing from its own count.
                    existParkingTime.remainingMillis = time * 1000
                    existParkingTime.sessionState?.startChronometer(view, existParkingTime)

                } else {
                    val timer = Constants.ParkingTimer(
                        time,
                        timeMillis,
                        id
                    )
                    Constants.requestCache.put(id, timer)

                    // The timer just put is read back from the cache, and its sessionState starts
                    // the display.
                    val existTimer = Constants.requestCache[id] as Constants.ParkingTimer?

                    existTimer?.sessionState?.startChronometer(view, timer)
                }
            } else {
                if ((existParkingTime != null) && (existParkingTime.running)) {

                    // An unchanged duration resumes the existing countdown. Any other duration
                    // restarts it from the new time.
                    if (timeMillis != existParkingTime.durationMillis)
                    //restart timer
                    {
                        // A new time more than 30 s below what remains goes into elapsedMillis and
                        // durationMillis. startCountdown then overwrites elapsedMillis
                        // with a fresh deadline.
                        if (timeMillis + 30000 < existParkingTime.remainingMillis)
                                {
                            // Example: with 120 000 ms remaining, a new time of 60 s gives 60 000
                            // + 30 000 < 120 000, so both fields take 60 000.
                            existParkingTime.elapsedMillis = timeMillis
                            existParkingTime.durationMillis = timeMillis
                        } else {
                            existParkingTime.durationMillis = timeMillis
                        }
                        // The countdown restarts from the full new time, not from what was left.
                        existParkingTime.remainingMillis = timeMillis
                    }else {
                        // The remaining time is rebuilt from the stored deadline. A deadline 10
                        // 000 ms after the current wall-clock time gives 10 000 remaining; a past
                        // deadline gives a negative value.
                        existParkingTime.remainingMillis =
                            existParkingTime.elapsedMillis - System.currentTimeMillis()
                    }


                    // startCountdown then stores a fresh deadline and replaces the old
                    // CountDownTimer.
                    existParkingTime.sessionState?.startCountdown(view, existParkingTime)
                    Log.d(
                        "TIMER",
                        "vehicleChronometer.count 1 -> ${existParkingTime.remainingMillis}"
                    )
                } else {

                    // Remaining and duration both start at the full time in milliseconds.
                    val timer =
                        Constants.ParkingTimer(
                            timeMillis, timeMillis, id
                        )
                    Constants.requestCache.put(id, timer)
                    val existTimer = Constants.requestCache[id] as Constants.ParkingTimer?

                    existTimer?.sessionState?.startCountdown(view, timer)
                }
            }
        }
    }




}
