/*
 * Keeps the coroutine context read from the completion when built; on release it passes any
 * intercepted continuation other than itself to an element of that context.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal abstract class ContextContinuation(
    completion: Continuation<Any?>?
) : ContinuationBase(completion) {
    // Context taken from the completion when this continuation is created
    private val _context: CoroutineContext? = completion?.c()

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Throws if built with a null completion, because the context is then null.
     */
    final override fun c(): CoroutineContext = _context!!

    final override fun releaseIntercepted() {
        val i = intercepted

        if (i != null && i !== this) {
            (_context!!.get(jh.e.a_2.q)!! as jh.e).g(i)
        }
        this.intercepted = CompletedContinuation
    }
}
