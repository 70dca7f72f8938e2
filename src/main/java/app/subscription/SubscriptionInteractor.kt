/*
 * Contract for starting a subscription request from a SecureLoginRequest. The envelope or an
 * ErrorMessage goes to a listener, and the returned Disposable cancels the request.
 */
package app.subscription

import android.content.Context
import api.request.SecureLoginRequest
import app.model2.ErrorMessage
import app.response.BuySubscriptionEnvelope
import io.reactivex.disposables.Disposable

interface SubscriptionInteractor {

    interface SubscriptionListener {
        fun onSuccess(response: BuySubscriptionEnvelope)
        fun onError(error: ErrorMessage)
    }

    fun execute(
        context: Context,
        params: SecureLoginRequest,
        listener: SubscriptionListener
    ): Disposable
}
