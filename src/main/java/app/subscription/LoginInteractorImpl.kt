/*
 * Builds signed form fields for the login call and sends them on the IO scheduler. Results arrive
 * on the Android main thread and go to a LoginObserver, which is also the returned Disposable.
 */
package app.subscription

import util.Checks

import android.content.Context
import api.request.ResponseService
import app.network.ParcelListReader
import app.network.ParamsFactory
import app.payment.UrlUtils
import app.session3.PaymentSession
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginInteractorImpl : LoginInteractor {
    override fun execute(context: Context, params: PaymentSession, listener: LoginInteractor.LoginListener): Disposable {
        val errorMessage = Checks.createErrorMessage()

        val service = ParcelListReader
            .createService(context, ResponseService::class.java)

        val qs = ParamsFactory.createParams("ws43")
        qs.putAll(params.params)

        // The query string is taken after the session's fields are merged and before the checksum
        // is added, so the checksum covers every field except itself.
        val sb= UrlUtils.getQuery(qs)
        val md5 = UrlUtils.getCheckSumStringUrl(sb)
        qs["checksum"] = md5

        val observer = LoginObserver(listener, errorMessage, context)
        service
            .fetchResponse(qs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        return observer
    }
}
