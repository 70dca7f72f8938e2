/*
 * Runs the two checkout requests. Each method builds a parameter map, adds a checksum and sends it
 * through ParcelListReader on an IO thread, then observes the reply on the main thread.
 * CardCallback or TicketCallback turns each reply or failure into a success or error call on the
 * caller's Callback. A fresh ErrorMessage made for that request serves as the default error. The
 * observer itself is returned as the Disposable, so disposing it stops delivery to the listener.
 */
package app.checkout

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.response.AddressResponse
import app.response.UpdateUserStatusResponse
import br.com.renvavex.bikevitoria.R
import app.util.HashUtil
import util.Checks.createErrorMessage as errorMessage
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import io.reactivex.disposables.Disposable
import org.json.JSONException
import userrequest.LegacyRequestApi
import userrequest.RequestApi
import userrequest.UserIdentityParams
import userrequest.UserVerificationParams
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CheckoutInteractorImpl : CheckoutInteractor {
    
    override fun checkoutCard(
            context: Context,
            params: UserVerificationParams,
            listener: CheckoutInteractor.Callback): Disposable {
        
        // One default error per request, because the observer's onError rewrites its user message
        // before forwarding it.
        val error = errorMessage()
        
        // The checksum is put last, computed from the map after the caller's params are merged, so
        // those entries are part of the query it is derived from. Work runs on the IO scheduler
        // and results are observed on the main thread, so listener methods can touch views.
        val observable = ParcelListReader
                .create(context, LegacyRequestApi::class.java)
                .fetchRequest(
                        params = ParamsFactory
                                .create("ws65")
                                .apply { putAll(params.paramsMap) }
                                .apply { put("checksum", Utility.getCheckSumStringUrl(Utility.getQuery(this))) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        
        // Subscribing with the observer rather than a lambda lets the caller cancel the request
        // through the returned Disposable.
        val callback = CardCallback(listener, error, context)
        observable.subscribe(callback)
        return callback
    }

    override fun checkoutTicket(
            context: Context,
            params: UserIdentityParams,
            listener: CheckoutInteractor.Callback): Disposable {

        val error = errorMessage()

        // Same flow as checkoutCard, but with RequestApi, a different request code and
        // TicketCallback.
        val observable = ParcelListReader
                .create(context, RequestApi::class.java)
                .fetchRequest(
                        params = ParamsFactory
                                .create("ws68")
                                .apply { putAll(params.paramsMap) }
                                .apply { put("checksum", Utility.getCheckSumStringUrl(Utility.getQuery(this))) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val callback = TicketCallback(listener, error, context)
        observable.subscribe(callback)
        return callback
    }
    
    /**
     * Maps an AddressResponse to one listener call. For example, an empty status with errorCode
     * 200 and isError false gives onSuccess. An empty status with errorCode 404 forwards the
     * response's own error. A non-empty status forwards the default error.
     */
    class CardCallback(
            private val listener: CheckoutInteractor.Callback,
            private val errorMessage: ErrorMessage,
            private val context: Context) : DisposableObserver<AddressResponse>() {
        
        override fun onNext(response: AddressResponse) {
            response.run {
                // The result path is taken only when status is null or empty; otherwise an error is reported.
                val statusNull = status.isNullOrEmpty()
                // Only errorCode 200 can lead to onSuccess. Any other code forwards the error, or
                // the default one when none is present.
                val errorNotFound = (baseResponse?.error?.message?.errorCode == 200)

                if (statusNull) {
                    if (!errorNotFound) {
                        listener.onError(baseResponse?.error ?: errorMessage)
                    } else {
                        val errorMessageNew = baseResponse?.error ?: ErrorMessage()

                        // Even with code 200 the error can be flagged isError, and that is still
                        // reported as an error.
                        if (errorMessageNew.isError) {
                            listener.onError(errorMessageNew)
                        } else {
                            listener.onSuccess(response)
                        }
                    }
                } else {
                    listener.onError(errorMessage)
                }
            }
        }
        
        /**
         * Logs the failure first. For timeouts, HTTP errors, JSON parse errors and any other
         * RuntimeException, it sets the default error's user message to the internet-error text.
         * Any other throwable is forwarded with the message unchanged, and nothing is set when
         * message is null.
         */
        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "DorleMex")
            if (e is RuntimeException ||
                    e is SocketTimeoutException ||
                    e is HttpException ||
                    e is IllegalStateException ||
                    e is JSONException ||
                    e is JsonSyntaxException) {
                errorMessage.message?.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(errorMessage)
        }
        
        override fun onComplete() {
            // nothing
        }
    }

    /**
     * Same decision tree as CardCallback, applied to UpdateUserStatusResponse. The emptiness test
     * reads response.error, while the code and isError come from updateUserStatusResponse.error.
     * Success goes to onTicketSuccess.
     */
    class TicketCallback(
            private val listener: CheckoutInteractor.Callback,
            private val errorMessage: ErrorMessage,
            private val context: Context
    ) : DisposableObserver<UpdateUserStatusResponse>() {

        override fun onNext(response: UpdateUserStatusResponse) {
            response.run {
                val statusNull = response.error.isNullOrEmpty()
                val errorNotFound = (updateUserStatusResponse?.error?.message?.errorCode == 200)

                if (statusNull) {
                    if (!errorNotFound) {
                        listener.onError(updateUserStatusResponse?.error ?: errorMessage)
                    } else {
                        val errorMessageNew = updateUserStatusResponse?.error ?: ErrorMessage()

                        if (errorMessageNew.isError) {
                            listener.onError(errorMessageNew)
                        } else {
                            listener.onTicketSuccess(response)
                        }
                    }
                } else {
                    listener.onError(errorMessage)
                }
            }
        }

        /**
         * Same exception handling as CardCallback.onError.
         */
        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "DorleMex")
            if (e is RuntimeException ||
                    e is SocketTimeoutException ||
                    e is HttpException ||
                    e is IllegalStateException ||
                    e is JSONException ||
                    e is JsonSyntaxException) {
                errorMessage.message?.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(errorMessage)
        }

        override fun onComplete() {
            // nothing
        }
    }
}
