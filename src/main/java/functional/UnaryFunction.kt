package functional

import kotlin.Function

/**
 * A function with one parameter.
 *
 * @param P1 parameter
 */
interface UnaryFunction<in P1, out R> : Function<R> {
    /**
     * Executes the function and returns its result.
     *
     * @param p1 the parameter of the function
     */
    operator fun invoke(p1: P1): R
}
