/*
 * Checks that DeferredFuture follows its CompletableDeferred: a failed job surfaces from get as an
 * ExecutionException, and cancelling the job marks the future as cancelled.
 */
package app.future

import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class DeferredFutureTest {
    @Test
    fun failedJobFailsTheFutureWithItsCause() {
        val job = CompletableDeferred<Unit>()
        val future = DeferredFuture<Unit>(job)

        // The job fails with a wrapper whose cause is an IOException, and the assertion wants that
        // inner IOException as the ExecutionException's cause, so the wrapper must be unwrapped.
        job.completeExceptionally(RuntimeException("wrapper", IOException("disk full")))

        try {
            future.get()
            fail("the future should fail")
        } catch (e: ExecutionException) {
            assertTrue(e.cause is IOException)
        }
    }

    @Test
    fun cancelledJobCancelsTheFuture() {
        val job = CompletableDeferred<Unit>()
        val future = DeferredFuture<Unit>(job)

        job.cancel()

        assertTrue(future.isCancelled)
    }
}
