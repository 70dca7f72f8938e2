/*
 * Both requests are built the same way. A RequestApi adapter is created from the context, and a
 * parameter map is built from a fixed key plus the caller's values. A checksum of the map's query
 * string is added, then the call runs on the IO scheduler and is observed on the Android main
 * thread. Each request gets its own observer, which turns a response or throwable into one
 * listener call and uses an ErrorMessage created for that call as the fallback. The observer is
 * also the returned Disposable, so disposing it stops delivery.
 */
package app.login5

import android.content.Context
import app.util.HashUtil as ErrorLogger
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.request6.RequestApi
import app.request6.SessionData
import app.request6.TicketData
import app.response.ReleaseEnvelope
import app.response.ReleaseResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginInteractorImpl : LoginInteractor {

    /**
     * context and data are dereferenced with !!, so a null for either throws NullPointerException
     * on the caller's thread before any request is made.
     */
    override fun login(context: Context?, data: TicketData?, listener: LoginInteractor.LoginListener): Disposable {
        val fallbackError = ErrorMessage()
        val adapter = ParcelListReader.create(context!!, RequestApi::class.java!!) as RequestApi
        val params = ParamsFactory.build("ws8")
        params.putAll(data!!.values)
        // The checksum covers the query string of the parameters already in the map. It must
        // therefore come after putAll and before the checksum entry itself is added.
        val sign = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = sign
        // The same fallbackError instance is shared with the observer, which may set its user
        // message before passing it to the listener.
        val observer = LoginObserver(listener, fallbackError)
        adapter.getRequestInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        return observer
    }

    /**
     * Follows the same steps as login, with a different request key, the getRequestStatus call and
     * a RegisterObserver.
     */
    override fun register(context: Context?, data: SessionData?, listener: LoginInteractor.LoginListener): Disposable {
        val fallbackError = ErrorMessage()
        val adapter = ParcelListReader.create(context!!, RequestApi::class.java!!) as RequestApi
        val params = ParamsFactory.build("ws26")
        params.putAll(data!!.values)
        val sign = Utility.getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = sign
        val observer = RegisterObserver(listener, fallbackError)
        adapter.getRequestStatus(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        return observer
    }

    /**
     * Observer
     */
    class LoginObserver(private val listener : LoginInteractor.LoginListener,private val fallbackError : ErrorMessage) : DisposableObserver<ReleaseEnvelope>() {

        /**
         * Nothing happens on completion; the listener hears only from onNext or onError.
         */
        override fun onComplete() {
        }

        override fun onNext(response: ReleaseEnvelope) {
            // A non-empty erro is sent to onError with the retry message.
            if (response.erro.isNullOrEmpty()) {
                // With errorCode 200, isError decides between onError and onSuccess. With any
                // other code, the error goes to onError. A missing releaseResponse or error
                // sends fallbackError to onError.
                val errorMessage =
                        if (response.releaseResponse != null && response.releaseResponse?.error?.message?.errorCode == 200)
                            response.releaseResponse?.error ?: ErrorMessage()
                        else
                            null
                // For example, errorCode 404 with an error present sends that error to onError,
                // while errorCode 200 with isError false passes the whole envelope to onSuccess.
                if (errorMessage == null) {
                    response.releaseResponse?.error?.let {
                        listener.onError(it)
                    } ?: listener.onError(fallbackError)
                } else {
                    if (errorMessage.isError) {
                        listener.onError(errorMessage)
                    } else {
                        listener.onSuccess(response)
                    }
                }
            } else {
                fallbackError.message.userMessage = "Por favor, tente novamente!"
                listener.onError(fallbackError)
            }
        }

        /**
         * The throwable is always logged first. For the listed exception types the retry message
         * is set on fallbackError. Any other throwable still reaches the listener with
         * fallbackError as it was constructed.
         */
        override fun onError(e: Throwable) {
            ErrorLogger.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException)
                fallbackError.message.userMessage = "Por favor, tente novamente!"
            listener.onError(fallbackError)
        }
    }

    /**
     * Observer
     */
    class RegisterObserver(private val listener : LoginInteractor.LoginListener,private val fallbackError : ErrorMessage) : DisposableObserver<ReleaseResponse>() {

        override fun onComplete() {
        }

        /**
         * Makes the same decision as LoginObserver.onNext, but reads a field named error, and a
         * 200 result whose isError is false goes to onFailure instead of onSuccess.
         */
        override fun onNext(response: ReleaseResponse) {
            if (response.error.isNullOrEmpty()) {
                val errorMessage =
                        if (response.releaseResponse != null && response.releaseResponse?.error?.message?.errorCode == 200) {
                            response.releaseResponse?.error ?: ErrorMessage()
                        } else {

                            null
                        }
                if (errorMessage == null) {
                    response.releaseResponse?.error?.let {
                        listener.onError(it)
                    } ?: listener.onError(fallbackError)
                } else {
                    if (errorMessage.isError) {
                        listener.onError(errorMessage)
                    } else {
                        listener.onFailure(response)
                    }
                }
            } else {
                fallbackError.message.userMessage = "Por favor, tente novamente!"
                listener.onError(fallbackError)
            }
        }

        /**
         * Logs and reports throwables exactly as LoginObserver.onError does.
         */
        override fun onError(e: Throwable) {
            ErrorLogger.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException)
                fallbackError.message.userMessage = "Por favor, tente novamente!"
            listener.onError(fallbackError)
        }
    }
}
