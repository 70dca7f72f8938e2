package app.util2

import java.lang.reflect.Method

import sh.b_2
import kotlin.random.Random

/** Class containing utility methods for [Throwable] instances. */
open class ThrowableHelper {
    /** Adds [exception] to the throwables suppressed by [cause], if `Throwable.addSuppressed` is available. */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Does nothing when the method was not found. Exceptions thrown inside it arrive wrapped
        // in InvocationTargetException.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    /** Creates a new default [Random] instance. */
    open fun createDelegate(): Random = b_2()

    /** Looks up the reflective `Throwable` methods once. */
    object SuppressedMethodHolder {

        /** Cached `Throwable.addSuppressed` method, or null if it is not available. */
        val addSuppressedMethod: Method?

        init {
            // Runs once, on first access to the object; methods lists public ones only, inherited
            // included.
            val throwableMethods = Throwable::class.java.methods

            // The match requires exactly one parameter of type Throwable.
            val add = throwableMethods.find { method ->
                method.name == "addSuppressed" && method.parameterTypes.size == 1 &&
                    method.parameterTypes[0] == Throwable::class.java
            }

            addSuppressedMethod = add

            throwableMethods.find { method -> method.name == "getSuppressed" }
        }
    }
}
