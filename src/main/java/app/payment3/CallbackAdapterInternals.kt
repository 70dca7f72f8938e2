package app.payment3

import android.app.Activity
import io.sentry.ITransaction
import io.sentry.TransactionFinishedCallback
import io.sentry.android.core.ActivityLifecycleIntegration

// Moved verbatim from CallbackAdapter.kt: the members that reach only library internals no file holds and no served
// artifact offers in this form: datatransport's client metrics (a), two library receivers (c), a task registry's
// continuation (then) and Sentry's private lambda ActivityLifecycleIntegration.g (execute), with the library
// interfaces they implement (also the Maps click listener whose body the Maps IPC stub holds). Nothing in the app
// constructs them. Kept out of the build (excluded-sources).
class CallbackAdapterInternals(@JvmField val first: Any, @JvmField val second: Any, @JvmField val kind : Int)
    : pb.a_2.h_2, y8.b_2.a_2, ge.a_2.a_3, ac.c_2<Any?, Any?>, TransactionFinishedCallback
{
    // Kind 5 forwards second to owner.c; every other kind treats second as per-source counts and
    // returns null.
    override fun a(): Any? {
        when (kind) {
            5 -> {
                val owner = first as w8.h_2
                return owner.c.S(second as q8.q_2)
            }
            else -> {
                val owner = first as w8.h_2
                @Suppress("UNCHECKED_CAST")
                val counts = second as Map<String, Int>
                // One call per entry, so an empty map reports nothing.
                for ((source, count) in counts) {
                    owner.i.f(count, t8.c_2.a_2.INVALID_PAYLOD, source)
                }
                return null
            }
        }
    }

    // The same value goes to both captured receivers, first and then second.
    override fun c(value: ge.b_2) {
        (first as ge.a_2.a_3).c(value)
        (second as ge.a_2.a_3).c(value)
    }

    // Removes the key while holding owner's monitor and returns the task unchanged.
    override fun then(task: ac.l_2<Any?>): Any? {
        val owner = first as me.y_2
        val key = second as String
        synchronized(owner) {
            owner.b.remove(key)
            return task
        }
    }

    // Hands the finished transaction to ActivityLifecycleIntegration together with the captured
    // integration and activity.
    override fun execute(transaction : ITransaction) {
        ActivityLifecycleIntegration.g(first as ActivityLifecycleIntegration, second as Activity, transaction)
    }
}
