package functional

import kotlin.Function

/**
 * A function with three parameters.
 *
 * @param P1 first parameter
 * @param P2 second parameter
 * @param P3 third parameter
 */
internal interface TernaryFunction<in P1, in P2, in P3, out R> : Function<R>
