/*
 * Starts the delete-account request and returns a Disposable the caller can use to cancel it.
 */
package deleteaccount

import android.content.Context
import app.session.UserSession
import io.reactivex.disposables.Disposable

interface DeleteAccountInteractor {
    fun execute(context: Context, params: UserSession, listener: DeleteAccountListener): Disposable
}
