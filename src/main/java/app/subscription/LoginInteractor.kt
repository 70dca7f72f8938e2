/*
 * Contract for starting a login request whose outcome reaches a listener, with the returned
 * Disposable letting the caller cancel it.
 */
package app.subscription

import android.content.Context
import app.model2.ErrorMessage
import app.response.CardResponse
import app.session3.PaymentSession
import io.reactivex.disposables.Disposable

interface LoginInteractor {

    interface LoginListener {
        fun onSuccess(response: CardResponse)
        fun onError(error: ErrorMessage)
    }

    fun execute(
        context: Context,
        params: PaymentSession,
        listener: LoginListener
    ): Disposable
}
