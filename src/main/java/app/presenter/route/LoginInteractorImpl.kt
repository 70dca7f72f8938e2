/*
 * Sends a ws73 request built from the base parameters merged with the route parameters and signed
 * with a checksum. The request runs on the io scheduler, and a LoginObserver receives the result
 * on the main thread. That observer is returned so the caller can dispose of it.
 */
package app.presenter.route

import android.content.Context
import app.api.DirectionRequestService as RequestService
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.request.RouteRequest
import util.Checks
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginInteractorImpl : LoginInteractor {
    override fun login(context: Context, request: RouteRequest, listener: LoginListener): Disposable {
        val error = Checks.defaultError()
        val service = ParcelListReader.createService(context, RequestService::class.java)

        val params = ParamsFactory.baseParams("ws73")
        // Keys in the route request replace base keys of the same name.
        params.putAll(request.params)

        val secretKey = Utility.getQuery(params)
        val checksum = Utility.getCheckSumStringUrl(secretKey)

        // Added only after the checksum is computed, so the checksum is not part of its own input.
        params["checksum"] = checksum
        val observable = service!!
            .requestInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = LoginObserver(listener, error, context)
        observable.subscribe(observer)
        return observer
    }

}
