/*
 * Exposes a coroutine Job as a Guava ListenableFuture. A ResolvableFuture holds the state, every
 * interface method delegates to it, and a CompletionListener registered at construction copies the
 * Job's cancellation or failure into it.
 */
package app.future

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import androidx.concurrent.futures.ResolvableFuture
import kotlinx.coroutines.Job

class DeferredFuture<R>(
    val deferred: Job
) : ListenableFuture<R> {
    /**
     * Created before init runs, so the completion handler never sees it uninitialised.
     */
    val future = ResolvableFuture.create<R>()

    init {
        // Mirror the job's outcome into the settable future once it completes
        deferred.invokeOnCompletion(CompletionListener((this as DeferredFuture<Any?>)))
    }

    override fun isCancelled(): Boolean {
        return future.isCancelled
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        future.addListener(runnable, executor)
    }

    /**
     * Cancels only the wrapped future; deferred is not touched.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return future.cancel(mayInterruptIfRunning)
    }

    override fun get(): R {
        return future.get()
    }

    override fun get(timeout: Long, unit: TimeUnit?): R {
        return future.get(timeout, unit)
    }

    override fun isDone(): Boolean {
        return future.isDone
    }
}
