/*
 * Starts a login request and returns a Disposable; the listener receives the result.
 */
package app.auth

import android.content.Context
import auth.Credentials
import io.reactivex.disposables.Disposable

interface LoginInteractor {
    fun execute(context: Context, credentials: Credentials, listener: LoginCallback): Disposable
}
