/*
 * Sends a UserUpdateRequest to the server and turns the response or the failure into a call on the
 * listener. requestSecondary merges the base parameters for one operation with the request's
 * values and adds a checksum. It then subscribes LoginCallbackImpl so the request runs on an IO
 * thread and the callbacks arrive on the main thread. The ErrorMessage from Checks.defaultError is
 * created anew for each request and handed to the observer, which edits or reports it when the
 * response carries nothing more specific.
 */
package app.login4

import android.content.Context
import util.Checks
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.request4.RequestApi
import app.request4.UserUpdateRequest
import app.response.CardResponse
import app.util.HashUtil
import br.com.renvavex.bikevitoria.R
import com.google.gson.JsonSyntaxException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class LoginInteractorImpl : SecondaryInteractor {

    override fun requestSecondary(context: Context, request: UserUpdateRequest, listener: SecondaryInteractor.SecondaryInteractorListener): Disposable {
        val error = Checks.defaultError()
        val api = ParcelListReader.createService(context, RequestApi::class.java)
        val parameters = ParamsFactory.baseParams("ws27")
        parameters.putAll(request.values)
        // The checksum is computed before it is put, so the hashed query covers only the base and
        // request entries; a request entry whose key matches a base key replaces the base value.
        val hash = Utility.getQuery(parameters)
        val key = Utility.getCheckSumStringUrl(hash)
        parameters.put("checksum", key)

        // The returned observer is the Disposable; disposing it drops any callback still pending,
        // and the main-thread delivery lets the listener touch views directly.
        return api.fetchRequestPayment(parameters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(LoginCallbackImpl(listener, error, context))
    }

    /**
     * Observer for one request; every branch of onNext and onError ends in exactly one listener
     * call.
     */
    class LoginCallbackImpl(val listener: SecondaryInteractor.SecondaryInteractorListener, val error: ErrorMessage, val context: Context) : DisposableObserver<CardResponse>() {

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            HashUtil.logError(e, "expection", "Error ", e, "LoginModel")
            if (e is RuntimeException
                || e is SocketTimeoutException
                || e is HttpException
                || e is IllegalStateException
                || e is JSONException
                || e is JsonSyntaxException
            ) {
                // For these types the default error gets the internet-error text before it is
                // reported; any other throwable reports the default error unchanged.
                error.message!!.userMessage = context.getString(R.string.message_internet_error)
            }
            listener.onError(error)
        }

        override fun onNext(cardResponse: CardResponse) {

            // Only a null or empty status is handled; any other status is reported with the default error.
            if (cardResponse.getStatus().isNullOrEmpty()) {
                // Only an error code of 200 can lead to onSuccess, and then only when the nested
                // error's isError is false, e.g. code 200 with isError true is reported through
                // onError.
                if (cardResponse.getBaseResponse()?.getError()?.message?.errorCode?.equals(200) == true) {
                    (cardResponse.getBaseResponse()?.getError() ?: ErrorMessage()).let {
                        if (it.isError) {
                            listener.onError(it)
                        } else {
                            listener.onSuccess(cardResponse)
                        }
                    }

                } else {
                    // If there is no nested error, the default error is reported.
                    cardResponse.getBaseResponse()?.getError()?.let { it ->
                        listener.onError(it)
                    } ?: listener.onError(error)
                }
            } else {
                listener.onError(error)
            }
        }
    }
}
