/*
 * Starts a Pix request by building the parameter map from ParamsFactory and the credential and
 * adding a checksum. It then subscribes a PixCallback, so the call runs on the IO scheduler and
 * results reach the listener on the main thread. The Disposable returned is the callback itself,
 * which the presenter collects so it can cancel the request later.
 */
package app.pix

import android.content.Context
import app.auth3.Credentials
import app.auth3.RequestService
import util.Checks as Defaults
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader as ServiceFactory
import app.payment.UrlUtils as Utility
import app.response.PixResponseEnvelope
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PixInteractorImpl : PixInteractor {
    override fun execute(
        context: Context,
        credential: Credentials,
        listener: PixListener
    ): Disposable {
        val errorMessage: ErrorMessage = Defaults.newErrorMessage()
        val service: RequestService = ServiceFactory.create(context, RequestService::class.java)
        val map: MutableMap<String, String> = ParamsFactory.createParams("ws66")
        // putAll overwrites existing keys, so credential params replace any default with the same
        // name.
        map.putAll(credential.params)
        // The checksum covers only the keys present at this point, so any key put into the map
        // later is not included in it.
        val checksum = Utility.getCheckSumStringUrl(Utility.getQuery(map))
        map["checksum"] = checksum
        val observable: Observable<PixResponseEnvelope> = service.getRequest(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = PixCallback(listener, errorMessage, context)
        observable.subscribe(disposable)
        return disposable
    }
}
