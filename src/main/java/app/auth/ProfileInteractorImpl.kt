/*
 * Sends two kinds of signed requests through AltRequestService: a fetch and an update. They differ
 * in the base parameter code, the request type, the service method and the callback class that
 * reads the reply. Each call makes a fresh fallback holder, merges the request's params into a
 * base map, adds a checksum of the query, subscribes on the IO scheduler and observes on the main
 * thread.
 */
package app.auth

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.payment.UrlUtils.getCheckSumStringUrl
import api.request.AltRequestService
import api.request.ParkingPaymentRequest
import api.request.ProductRequest
import util.Checks
import app.util.Holder
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ProfileInteractorImpl : ProfileInteractor {

    override fun executeFetch(context: Context, request: ProductRequest, listener: ProfileCallback)
            : Disposable {
        val holder = Holder<ErrorMessage>()
        holder.value = Checks.defaultError()
        val altRequestService: AltRequestService = ParcelListReader.createService(context, AltRequestService::class.java)
        val params = ParamsFactory.createParams("ws42")
        // putAll lets request params replace any same-named base entries before the checksum is
        // computed.
        params.putAll(request.params)
        val sig = getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = sig
        val response = altRequestService.fetchSecondary(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ProfileFetchCallback(listener, holder)
        response.subscribe(observer)
        // Returned so the caller can dispose it, which stops further callbacks to the listener.
        return observer
    }

     override fun executeUpdate(context: Context, request: ParkingPaymentRequest, listener: ProfileCallback)
            : Disposable {
        val holder = Holder<ErrorMessage>()
        holder.value = Checks.defaultError()
        val altRequestService: AltRequestService = ParcelListReader.createService(context, AltRequestService::class.java)
        val params = ParamsFactory.createParams("ws25")
        params.putAll(request.params)
        val sig = getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = sig
        // The update uses fetchPrimary, while the fetch above uses fetchSecondary, and
        // ProfileUpdateCallback reads this reply.
        val response = altRequestService.fetchPrimary(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ProfileUpdateCallback(listener, holder)
        response.subscribe(observer)
        return observer
    }
}
