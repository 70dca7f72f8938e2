package app.coroutines

internal abstract class ContextContinuation(
    completion: jh.d_2<Any?>?
) : ContinuationBase(completion) {
    // Context taken from the completion when this continuation is created
    private val _context: jh.f_2? = completion?.c()

    @Transient
    private var intercepted: jh.d_2<Any?>? = null

    final override fun c(): jh.f_2 = _context!!

    /**
     * g is called only for a non-null intercepted other than this; the field then holds
     * CompletedContinuation.
     */
    final override fun releaseIntercepted() {
        val i = intercepted

        if (i != null && i !== this) {
            (_context!!.get(jh.e.a_2.q)!! as jh.e).g(i)
        }
        this.intercepted = CompletedContinuation
    }
}
