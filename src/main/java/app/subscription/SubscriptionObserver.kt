/*
 * Maps the subscription call's outcome to listener callbacks. An accepted envelope becomes
 * success, a rejected one becomes its error object or the prepared message, and a failed request
 * becomes the prepared message.
 */
package app.subscription

import app.model2.ErrorMessage
import app.response.BuySubscriptionEnvelope
import app.util.HashUtil
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

class SubscriptionObserver(
    private val listener: SubscriptionInteractor.SubscriptionListener,
    private val errorMessage: ErrorMessage
) : DisposableObserver<Any>() {

    // Receives the parsed response
    override fun onNext(t: Any) {
        val buySubscriptionResponse = t as BuySubscriptionEnvelope

            try {
                if (!buySubscriptionResponse.erro.isNullOrEmpty()) {
                    listener.onError(errorMessage)
                } else {
                    // The reply is accepted when no error object exists, which includes a missing
                    // inner response. It is also accepted when the error has code 200 and isError
                    // is not true. For example, code 200 with isError true goes to onError.
                    if (buySubscriptionResponse.buySubscriptionResponse?.error == null ||
                        ((buySubscriptionResponse.buySubscriptionResponse != null) &&
                                (buySubscriptionResponse.buySubscriptionResponse?.error?.isError != true) &&
                                (buySubscriptionResponse.buySubscriptionResponse?.error?.message?.errorCode == 200))) {
                        if (buySubscriptionResponse.buySubscriptionResponse?.tickets == null) {
                            // Replacing null tickets with an empty list spares the listener a null
                            // check whenever the inner response exists.
                            buySubscriptionResponse.buySubscriptionResponse?.tickets = ArrayList()
                        }

                        listener.onSuccess(buySubscriptionResponse)
                    } else {
                        listener.onError(buySubscriptionResponse.buySubscriptionResponse?.error!!)
                    }
                }
            } catch (e: Exception) {
                listener.onError(errorMessage)
            }
    }

    // Receives a failed request
    override fun onError(e: Throwable) {
        HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException
        ) {
            // Only the listed types get this fixed text. Other throwables keep the prepared
            // message's text.
            errorMessage.message.userMessage = "Por favor, tente novamente!"
        }

        listener.onError(errorMessage)
    }

    override fun onComplete() {

    }
}
