package functional

import kotlin.Function

/**
 * A function with four parameters.
 *
 * @param P1 first parameter
 * @param P2 second parameter
 * @param P3 third parameter
 * @param P4 fourth parameter
 */
internal interface QuaternaryFunction<in P1, in P2, in P3, in P4, out R> : Function<R>
