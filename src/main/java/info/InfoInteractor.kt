/*
 * Builds a "ws4" request from the session tokens plus a checksum, runs it on an IO thread and
 * delivers the result to a ResultListener on the Android main thread. It returns the observer so
 * the caller can cancel it. A HomeResponse with an empty top-level error is routed by its nested
 * error: a 200 code that is not flagged isError goes to onFailure, and anything else goes to
 * showError. Transport and parse failures go through onError, which uses the shared fallback
 * ErrorMessage.
 */
package info

import android.content.Context
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.response.HomeResponse
import app.session2.RequestApi
import app.session2.SessionTokens
import br.com.renvavex.bikevitoria.R
import app.util.HashUtil
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import io.reactivex.disposables.Disposable
import org.json.JSONException
import util.Checks
import java.net.SocketTimeoutException
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class InfoInteractor : InfoInteractorFactory {


    override fun create(context: Context, sessionTokens: SessionTokens, listener: ResultListener): Disposable {
        // Created before the request so onError can fill in and report it.
        val error: ErrorMessage = Checks.createErrorMessage()
        val api = ParcelListReader.createService(context, RequestApi::class.java)
        val params = ParamsFactory.createParams("ws4")
        params.putAll(sessionTokens.tokens)
        // The checksum covers only the parameters already present (the action and the tokens), so
        // it must be added after putAll; anything put later is not covered.
        params.put("checksum", Utility.getCheckSumStringUrl(Utility.getQuery(params)))
        // Callbacks run on the main thread, so the listener can update the view directly.
        val request = api.fetchRequest(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = object : DisposableObserver<Any>() {

            override fun onNext(resp: Any) {
                resp.let {
                    val response  = resp as HomeResponse
                    // When the top-level error is non-empty, no listener method is called.
                    if(response.error.isNullOrEmpty()){
                        // only a 200 code lets the nested error decide the outcome
                        val success = response.infoResponse?.error?.message?.errorCode == 200
                        if(success){
                            val msg = response.infoResponse?.error ?: ErrorMessage()
                            // A 200 code with isError false hands the whole response to onFailure,
                            // which the presenter shows as data.
                            if(!msg.isError) {
                                listener.onFailure(response)
                            }else {
                                listener.showError(msg)
                            }
                        }else{
                            // With a non-200 code, the nested error is shown if present; a null
                            // nested error triggers no callback.
                            response.infoResponse?.error?.let {
                                listener.showError(it)
                            }
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                HashUtil.logError(e,"expection", "Error ", e, "InfoPresenter")
                // Only these exception types replace the user message with the internet-error
                // text; the ?. skips this when message is null.
                if (e is RuntimeException || e is SocketTimeoutException ||  e is HttpException ||  e is IllegalStateException || e is JSONException || e is JsonSyntaxException)
                    error.message?.userMessage = context.getString(R.string.message_internet_error)
                listener.showError(error)
            }

            override fun onComplete() {

            }
        }
        request.subscribe(observer)
        return observer
    }
}
