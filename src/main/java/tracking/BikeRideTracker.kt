package tracking

import android.app.Activity
import androidx.core.app.ActivityCompat

/** What the registration video's continue click runs after it has started MainActivity. */
object BikeRideTracker {
    const val count = 0

    object Dispatcher {
        /** Ends the video screen's task affinity, so Back can't return to it. */
        fun dispatch(activity: Activity) = ActivityCompat.finishAffinity(activity)
    }
}
