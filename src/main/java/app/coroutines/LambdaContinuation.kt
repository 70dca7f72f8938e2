/*
 * Continuation with a fixed arity of 2; without a completion its string form comes from
 * rh.s_2.a.a, otherwise from the parent class.
 */
package app.coroutines

import kotlin.coroutines.Continuation

internal abstract class LambdaContinuation(
    completion: Continuation<Any?>?
) : ContextContinuation(completion), rh.e<Any?> {
    private val arity: Int = 2

    final override fun d(): Int = arity

    final override fun toString(): String =
        if (completion == null)
            rh.s_2.a.a(this) // this is lambda
        else
            super.toString() // this is continuation
}
