/*
 * Completion callback for a push topic subscription task: on success it logs at debug level,
 * otherwise it logs a warning with the task's exception, both under the tag Topics.
 */
package info

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Logs whether the push topic was subscribed.
 */
class SubscribeTopic(private val topic: String) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            Log.d("Topics", "subscribed: $topic")
        } else {
            Log.w("Topics", "could not subscribe: $topic", task.exception)
        }
    }
}
