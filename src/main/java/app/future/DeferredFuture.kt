package app.future

import com.google.common.util.concurrent.ListenableFuture as a_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import androidx.concurrent.futures.ResolvableFuture as c_2
import kotlinx.coroutines.Job as m0_2

class DeferredFuture<R>(
    val deferred: m0_2
) : a_2<R> {
    /**
     * Every Future method below delegates to this future, which the listener registered in init
     * completes.
     */
    val future = c_2.create<R>()

    /**
     * The unchecked cast lets one listener type serve this future whatever R is.
     */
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
