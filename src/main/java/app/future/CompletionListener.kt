/*
 * Completion handler for a coroutine Job that copies its outcome into a DeferredFuture:
 * cancellation cancels the future, other failures set its exception, and normal completion
 * requires the future to be done already.
 */
package app.future

import java.util.concurrent.CancellationException

class CompletionListener(
    val wrapper: DeferredFuture<Any?>
) : (Throwable?) -> Unit {
    override fun invoke(p0: Throwable?) {
        if (p0 == null) {
            require(wrapper.future.isDone)
        } else {
            if (p0 is CancellationException) {
                wrapper.future.cancel(true)
            } else {
                // An exception's cause, when present, is set in place of the exception itself.
                wrapper.future.setException(p0.cause ?: p0)
            }
        }
    }
}
