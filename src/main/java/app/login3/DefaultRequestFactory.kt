/*
 * Sends a signed product request and routes its outcome to a ResultListener. createRequest merges
 * base parameters built for "ws23" with the caller's parameters and adds a checksum over the query
 * string. It then subscribes on the IO scheduler and delivers on the main thread. RequestCallback
 * is both the observer and the returned Disposable. It turns a response into showError or
 * onFailure, and on a stream error it reports a shared ErrorMessage, which for several exception
 * types gets a fixed user message.
 */
package app.login3

import android.content.Context
import api.request.ElderlyLocationRequest
import api.request.ProductService
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.response.ServiceResponse
import app.util.HashUtil
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import java.net.SocketTimeoutException
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import kotlin.jvm.internal.Ref.ObjectRef
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class DefaultRequestFactory : RequestFactory {

    override fun createRequest(context: Context, request: ElderlyLocationRequest, listener: ResultListener): Disposable {
        // The ErrorMessage is created here and shared through the ref with the callback, which
        // reports it from onError.
        val message = ObjectRef<ErrorMessage>()
        message.element = ErrorMessage()
        val service = ParcelListReader.createService(context, ProductService::class.java) as ProductService
        val requestParams = ParamsFactory.buildParams("ws23")
        // The caller's parameters go in after the base ones, so a key present in both keeps the
        // caller's value.
        requestParams.putAll(request.params)
        // The checksum is computed over every parameter present now, before the checksum key
        // itself is added; a parameter put in after this point would not be covered by it.
        val sign = Utility.getQuery(requestParams)
        val hash = Utility.getCheckSumStringUrl(sign)
        requestParams["checksum"] = hash
        // This val shadows the request parameter; from here on request is the Observable, not the
        // ElderlyLocationRequest.
        val request = service.fetchProduct(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val callback = RequestCallback(listener, message)
        request.subscribe(callback)
        // Returning the observer lets the caller dispose it, which ends delivery to the listener.
        return callback
    }

    class RequestCallback(private val listener: ResultListener, private val holder: ObjectRef<ErrorMessage>)
        : DisposableObserver<Any>() {

        /**
         * Acts only when status is null or empty; a response with any non-empty status produces no
         * listener call at all.
         */
        override fun onNext(result: Any) {
            val response = result as ServiceResponse
            val status = response.status
            if (status == null || status.isEmpty()) {
                var isResponseCodeAvailable = false
                // The flag is true only when every link down to errorCode is non-null and
                // errorCode equals 200.
                if (response.response != null && response.response!!.error != null && response.response!!.error!!.message != null
                        && response.response!!.error!!.message!!.errorCode != null
                        && response.response!!.error!!.message!!.errorCode == 200) {
                    isResponseCodeAvailable = true
                }
                // Example: errorCode 404 or absent sends the error to showError if one exists,
                // else nothing; errorCode 200 with isError true goes to showError, and with
                // isError false the whole response goes to onFailure.
                if (!isResponseCodeAvailable) {
                    if (response.response != null && response.response!!.error != null) {
                        listener.showError(response.response!!.error!!)
                    }
                } else if (response.response!!.error!!.isError) {
                    listener.showError(response.response!!.error!!)
                } else {
                    listener.onFailure(response)
                }
            }
        }

        /**
         * Logs the throwable. For the listed types it replaces userMessage in the shared
         * ErrorMessage with a fixed text; any other throwable reports the ErrorMessage as it was
         * created.
         */
        override fun onError(error: Throwable) {
            HashUtil.logError(error, "expection", "Error ", error, "OldmanModel")
            if (error is RuntimeException || error is SocketTimeoutException || error is HttpException || error is IllegalStateException || error is JSONException || error is JsonSyntaxException) {
                holder.element.message!!.userMessage = "Por favor, tente novamente!"
            }
            listener.showError(holder.element)
        }

        override fun onComplete() {
        }
    }
}
