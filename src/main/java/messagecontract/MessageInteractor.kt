/*
 * Starts the message request with the session tokens and returns a Disposable the caller can use
 * to cancel it.
 */
package messagecontract

import android.content.Context
import session2.SessionTokens
import io.reactivex.disposables.Disposable

interface MessageInteractor {
    fun execute(context: Context,
                params: SessionTokens,
                listener: MessageListener): Disposable
}
