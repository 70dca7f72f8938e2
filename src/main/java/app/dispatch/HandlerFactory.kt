package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private lateinit var choreographer: Choreographer

/**
 * Dispatcher bound to the main looper, or null when it cannot be created.
 */
private val HandlerMainDispatcher: HandlerDispatcher? = try {
    // Any throwable during creation yields null instead of failing initialization.
    HandlerContext(createHandler(Looper.getMainLooper()), null, false)
} catch (e: Throwable) {
    null
}

internal fun createHandler(looper: Looper): Handler =
    if (Build.VERSION.SDK_INT >= 28) {
        // createAsync is looked up reflectively on API 28 and above
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        method.invoke(null, looper) as Handler
    } else {
        try {
            // Passing true requests an asynchronous handler. Only a missing constructor falls
            // back; other reflection failures propagate.
            Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            // The async constructor is missing; fall back to a plain handler
            Handler(looper)
        }
    }
