package functional

import kotlin.Function

/**
 * A function with two parameters.
 *
 * @param P1 first parameter
 * @param P2 second parameter
 */
internal interface BinaryFunction<in P1, in P2, out R> : Function<R> {
    /**
     * Executes the function and returns its result.
     *
     * @param p1 the first parameter of the function
     * @param p2 the second parameter of the function
     */
    operator fun invoke(p1: P1, p2: P2): R
}
