package app.messaging

import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the push token fetch. Kind 6: the log-in screen keeps the token to send with the log-in.
 */
class MessagingTaskListener(private val target: Any, private val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        when (kind) {
            6 -> (target as LoginActivity).pushToken = task.result ?: ""
        }
    }
}
