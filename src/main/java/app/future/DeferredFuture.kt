package app.future

import ed.a_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import w2.c_2
import yh.m0_2
import yh.r0_2

class DeferredFuture<R>(
    val deferred: m0_2
) : a_2<R> {
    /**
     * Every Future method below delegates to this future, which the listener registered in init
     * completes.
     */
    val future = c_2<R>()

    /**
     * The unchecked cast lets one listener type serve this future whatever R is.
     */
    init {
        // Mirror the job's outcome into the settable future once it completes
        (deferred as r0_2).C(CompletionListener((this as DeferredFuture<Any?>)))
    }

    override fun isCancelled(): Boolean {
        return future.q is w2.a_2.b_2
    }

    override fun a(runnable: Runnable, executor: Executor) {
        future.a(runnable, executor)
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
