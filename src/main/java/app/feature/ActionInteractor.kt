/*
 * Contract for starting the action request, with results going to a ResultListener.
 */
package app.feature

import android.content.Context
import app.auth2.TokenStore
import io.reactivex.disposables.Disposable

interface ActionInteractor {

    fun execute(context: Context, tokenStore: TokenStore, listener: ResultListener): Disposable
}
