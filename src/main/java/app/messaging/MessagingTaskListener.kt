package app.messaging

import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the push token fetch. Kind 5: the sign-up screen sends it with the new account. Kind 6: the log-in screen keeps the token to send with the log-in.
 */
class MessagingTaskListener(private val target: Any, private val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        when (kind) {
            5 -> (target as CreateAccountActivity).extraData = task.result ?: ""
            6 -> (target as LoginActivity).pushToken = task.result ?: ""
        }
    }
}
