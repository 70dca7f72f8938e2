/*
 * Sends the ws45 request for a promotional code and maps its TicketsEnvelope reply onto
 * ResultListener calls. execute merges ParamsFactory defaults with the request's params and adds a
 * checksum over the resulting query. It then subscribes a PromotionalCodeCallback, with the work
 * on the IO thread and delivery on the main thread. The callback sends errors to showError and a
 * successful envelope to onFailure. Transport and parse failures reach onError, which overwrites
 * the default message's user text with a fixed Portuguese retry prompt.
 */
package app.promotional

import util.Checks

import android.content.Context

import api.request.CodeLocationRequest
import api.request.ListService

import app.binding.ResultListener

import app.model2.ErrorMessage

import app.network.ParamsFactory
import app.network.ParcelListReader

import app.payment.UrlUtils

import app.response.TicketsEnvelope

import com.google.gson.JsonSyntaxException

import org.json.JSONException

import java.net.SocketTimeoutException
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PromotionalCodeInteractorImpl internal constructor() : PromotionalCodeInteractor {
    /**
     * Shares the default ErrorMessage made for one execute call between onNext and onError.
     */
    class PromotionalCodeCallback internal constructor(private val listener: ResultListener, private val errorMessage: ErrorMessage) : DisposableObserver<Any>() {
        override fun onNext(value: Any) {
            // Casts without checking, so any other value type throws here.
            val response = value as TicketsEnvelope
            // A response with a non-empty getErro() reports the default error message to the listener.
            if (response.erro.isNullOrEmpty()) {
                // Only errorCode 200 is success; otherwise the error is shown, or the default one when absent.
                val isSuccess = response.ticketsResponse?.error?.message?.errorCode == 200
                if (!isSuccess) {
                    // apply returns the error object itself, so the elvis fallback to the default
                    // message runs only when the error is null.
                    response.ticketsResponse?.error?.apply { listener.showError(this) } ?: listener.showError(errorMessage)
                    return
                }
                // Reaching here means errorCode was 200, which was read through this error, so the
                // error is non-null; a set isError still routes it to showError.
                val error = response.ticketsResponse?.error
                if (error!!.isError) listener.showError(error)
                else listener.onFailure(response)
            } else listener.showError(errorMessage)
        }
        
        override fun onError(throwable: Throwable) {
            app.util.HashUtil.logError(throwable, "expection", "Error ", throwable, "PromotionalCodeModel")
            // Every RuntimeException takes this branch, and other throwables keep the default
            // text; errorMessage.message must be non-null here.
            when (throwable) {
                is RuntimeException, is SocketTimeoutException, is HttpException, is IllegalStateException, is JSONException, is JsonSyntaxException -> errorMessage.message!!.userMessage = "Por favor, tente novamente!"
            }
            listener.showError(errorMessage)
        }
        
        override fun onComplete() {}
        
    }
    
    /**
     * context, loginRequest and its params must all be non-null; the returned observer cancels the
     * request.
     */
    override fun execute(context: Context?, loginRequest: CodeLocationRequest?, listener: ResultListener): Disposable {
        val errorMessage = Checks.createErrorMessage()
        val api = ParcelListReader.create(context!!, ListService::class.java)
        val params = ParamsFactory.createParams("ws45")
        params.putAll(loginRequest!!.params!!)
        // The checksum is computed before it is inserted, so it covers the defaults and the
        // caller's params but not itself.
        val checksum = UrlUtils.checksumUrl(UrlUtils.query(params))
        params["checksum"] = checksum
        
        val observable = api!!.fetchList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        
        val observer = PromotionalCodeCallback(listener, errorMessage)
        // Subscribing starts the request immediately.
        observable.subscribe(observer)
        return observer
    }
    
}
