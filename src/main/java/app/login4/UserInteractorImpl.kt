/*
 * Sends an AddressRequest to the server and reports the reply through a UserInteractorListener.
 * requestUser builds parameters from a ParamsFactory key and the request's values, adds a checksum
 * over them, runs the call on the io scheduler with results on the main thread, and returns the
 * observer as the Disposable. UserCallback turns each reply or failure into one listener call,
 * using a default ErrorMessage made for that call as the fallback.
 */
package app.login4

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.request4.AddressRequest
import app.request4.RequestApi
import app.response.AddressResponse
import app.util.HashUtil as LogUtil
import br.com.renvavex.bikevitoria.R
import retrofit2.HttpException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import org.json.JSONException
import util.Checks

class UserInteractorImpl : UserInteractor2 {
    override fun requestUser(context: Context, request: AddressRequest,
                             listener: UserInteractor2.UserInteractorListener): Disposable {
        val error = Checks.createErrorMessage()
        val service = ParcelListReader.create<RequestApi>(context, RequestApi::class.java)
        val params = ParamsFactory.create("ws49")
        params.putAll(request.values)
        // The checksum is taken over every parameter added so far and must be stored last, since
        // it is not part of its own input.
        val checksum = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = checksum

        val call: Observable<AddressResponse> = service.fetchRequestSummary(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // This observer is returned below so the caller can dispose it and stop callbacks once the
        // screen goes away.
        val observer = UserCallback(listener, error, context)

        call.subscribe(observer)

        return observer
    }


    class UserCallback internal constructor(private val listener: UserInteractor2.UserInteractorListener,
                                            private val error: ErrorMessage,
                                            private val context: Context) : DisposableObserver<AddressResponse>() {

        /**
         * A non-empty erro field is reported through onError. Otherwise only errorCode 200 can lead to
         * onSuccess.
         */
        override fun onNext(response: AddressResponse) {
            if (response.erro.isNullOrEmpty()) {
                var isSuccess = false
                // A missing baseResponse, error or message makes this comparison false. For
                // example, errorCode 401 sends the nested error to onError.
                if(response.baseResponse?.error?.message?.errorCode == 200) {
                    isSuccess = true
                }
                if (!isSuccess) {
                    // A non-200 result with no nested error object reports the default error.
                    listener.onError(response.baseResponse?.error ?: error)
                } else {
                    // This local shadows the error field; with errorCode 200, a set isError flag
                    // still sends the reply to onError.
                    val error = response.baseResponse?.error ?: ErrorMessage()
                    if (error.isError) {
                        listener.onError(error)
                    } else {
                        listener.onSuccess(response)
                    }
                }
            } else {
                listener.onError(error)
            }
        }

        /**
         * Failures are logged, and any listed network or parsing type swaps the default error's
         * user message for the internet-error string before it is reported.
         */
        override fun onError(e: Throwable) {
            LogUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException ||
                    e is SocketTimeoutException ||
                    e is HttpException ||
                    e is IllegalStateException ||
                    e is JSONException ||
                    e is com.google.gson.JsonSyntaxException) {
                error.message?.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(error)
        }

        /**
         * Completion carries no signal, because every outcome has already reached the listener
         * through onNext or onError.
         */
        override fun onComplete() {

        }
    }
}
