package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

/** androidx ActivityCompat's finishing calls under the names the screens use. */
object ActivityHelper {
    object Impl {
        @JvmStatic
        fun finishAffinity(activity: Activity) = ActivityCompat.finishAffinity(activity)

        @JvmStatic
        fun finishActivity(activity: Activity) = activity.finish()
    }
}
