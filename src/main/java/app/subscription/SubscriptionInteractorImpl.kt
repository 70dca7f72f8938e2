/*
 * Builds signed form fields for the subscription call and sends them on the IO scheduler. Results
 * arrive on the Android main thread and go to a SubscriptionObserver, which is also the returned
 * Disposable.
 */
package app.subscription

import util.Checks

import android.content.Context
import api.request.RequestService
import api.request.SecureLoginRequest
import app.network.ParcelListReader
import app.network.ParamsFactory
import app.payment.UrlUtils
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SubscriptionInteractorImpl : SubscriptionInteractor {
    override fun execute(context: Context, params: SecureLoginRequest, listener: SubscriptionInteractor.SubscriptionListener): Disposable {
        val errorMessage = Checks.createErrorMessage()

        val service = ParcelListReader
            .createService(context, RequestService::class.java)

        val qs = ParamsFactory.createParams("ws9")
        qs.putAll(params.params)

        // The query string is taken after the request's fields are merged and before the checksum
        // is added, so the checksum covers every field except itself.
        val sb = UrlUtils.getQuery(qs)
        val md5 = UrlUtils.getCheckSumStringUrl(sb)
        qs["checksum"] = md5

        val observer = SubscriptionObserver(listener, errorMessage)
        service
            .fetch(qs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        return observer
    }
}
