/*
 * Builds the signed payment-history request, runs it on the IO scheduler, and delivers results on
 * the main thread. The response body is sorted into either listener.onResponse or
 * listener.onError. The returned observer is the subscription, so disposing it cancels the request
 * and stops any callbacks.
 */
package app.payment3

import android.content.Context
import android.util.Log
import app.payment.UrlUtils as Utility
import app.model2.ErrorMessage
import retrofit2.HttpException as NetworkException
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.request2.UserRequestParams as RequestUserParams
import app.request2.SimpleRequestApi
import app.response.HistorialPaymentResponse
import util.Checks
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import org.json.JSONException

class RequestInteractorFactory : InteractorFactory {
    override fun createInteractor(context: Context, request: RequestUserParams, listener: ResponseListener): Disposable {
        // A single default error is created per call and shared by every failure path. onError()
        // replaces its user message before reporting it.
        val errorMessage = Checks.createErrorMessage()
        val api = ParcelListReader.createService(context, SimpleRequestApi::class.java) as SimpleRequestApi
        val params = ParamsFactory.baseParams("ws62")
        // Request values are added after the base params, so they overwrite any base entry that
        // uses the same key.
        params.putAll(request.values)
        // The checksum covers the query built before it is inserted, so it must be added last and
        // is not part of its own input.
        val checksum = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum
        val observable = api.fetchSimple(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = object : DisposableObserver<HistorialPaymentResponse>() {
            override fun onNext(response: HistorialPaymentResponse) {
                // A non-empty top-level message reports the default errorMessage.
                if (response.error.isNullOrEmpty()) {
                    // Success needs a nested code of exactly 200. A failure without an error block
                    // reports the default errorMessage.
                    val isSuccess = response.historialPaymentResponse.error?.message?.errorCode == 200
                    if (!isSuccess) {
                        val error = response.historialPaymentResponse.error
                        if (error != null) {
                            listener.onError(error)
                        } else {
                            listener.onError(errorMessage)
                        }
                    } else {
                        // Even with code 200, an error block flagged isError still goes to
                        // onError.
                        val error = response.historialPaymentResponse.error ?: ErrorMessage()
                        if (error.isError) {
                            listener.onError(error)
                        } else {
                            listener.onResponse(response)
                        }
                    }
                } else {
                    listener.onError(errorMessage)
                }
            }

            // Timeouts, HTTP failures, JSON parse failures and other RuntimeExceptions get the
            // internet-error text. Any other Throwable, such as a non-timeout IOException, keeps
            // the default message.
            override fun onError(expection: Throwable) {
                Log.e("PicPayContract", "Error ", expection)
                if (expection is RuntimeException
                    || expection is SocketTimeoutException
                    || expection is NetworkException
                    || expection is IllegalStateException
                    || expection is JSONException
                    || expection is JsonSyntaxException) {
                    errorMessage.message.userMessage = context.getString(R.string.message_internet_error)
                }
                listener.onError(errorMessage)
            }

            // Nothing is left to do on completion, because onNext has already reported the single
            // response.
            override fun onComplete() = Unit
        }
        // Subscribing starts the request at once.
        observable.subscribe(observer)
        return observer
    }
}
