package functional

import kotlin.Function

/**
 * A function without parameters.
 */
internal interface NullaryFunction<out R> : Function<R> {
    /**
     * Executes the function and returns its result.
     */
    operator fun invoke(): R
}
