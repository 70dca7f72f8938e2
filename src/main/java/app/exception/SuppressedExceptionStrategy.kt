/*
 * Records one throwable as suppressed inside another, choosing the method by the runtime SDK
 * level.
 */
package app.exception

import android.annotation.SuppressLint
import app.util2.ThrowableHelper

open class SuppressedExceptionStrategy : ThrowableHelper() {

    @SuppressLint("PrivateApi")
    object BuildVersion {
        /**
         * Reads Build.VERSION.SDK_INT by reflection. The result is null when the class or field is
         * missing, or when the value is not positive.
         */
        val sdkInt: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            buildClass.getField("SDK_INT")[null] as? Int
        } catch (ex: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Below API 19 the base helper is used. At 19 and above, or when the level is unknown,
        // Throwable.addSuppressed is called directly.
        if (BuildVersion.sdkInt != null && BuildVersion.sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
