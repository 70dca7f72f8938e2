/*
 * Sends one signed registration request per call through RequestService. The request's params are
 * merged into a base map and a checksum over that query is added under "checksum". The reply,
 * fetched on the IO scheduler and observed on the main thread, goes to a RegisterResponseCallback
 * bound to the listener.
 */
package app.auth

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.payment.UrlUtils.getCheckSumStringUrl
import app.request.PaymentRequest
import app.request.RequestService
import util.Checks
import app.util.Holder
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class RegisterInteractorImpl : RegisterInteractor {

    override fun execute(context: Context, request: PaymentRequest, listener: RegisterCallback)
            : Disposable {
        // A new holder is made for each call. Its value is what the callback reports when the
        // reply carries no usable error.
        val holder = Holder<ErrorMessage>()
        holder.value = Checks.defaultError()
        val service: RequestService = ParcelListReader.createService(context, RequestService::class.java)
        val params = ParamsFactory.createParams("ws11")
        params.putAll(request.params)
        val sig = getCheckSumStringUrl(Utility.getQuery(params))
        // The checksum is added last, after all other params are in place, so it is not part of
        // the query it was computed from.
        params["checksum"] = sig
        val response = service.fetchRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = RegisterResponseCallback(listener, holder)
        response.subscribe(observer)
        return observer
    }
}
