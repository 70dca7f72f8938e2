/*
 * Sends one signed login request per call. The credential values go into a base parameter map, the
 * reply is fetched on the IO scheduler and observed on the main thread, and a
 * LoginResponseCallback turns the reply or failure into LoginCallback calls.
 */
package app.auth

import android.content.Context
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.payment.UrlUtils.getCheckSumStringUrl
import util.Checks
import app.util.Holder
import auth.Credentials
import auth.RequestApi
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginInteractorImpl : LoginInteractor {

    override fun execute(context: Context, credentials: Credentials, listener: LoginCallback): Disposable {
        val holder = Holder<ErrorMessage>()
        holder.value = Checks.defaultError()
        val requestApi: RequestApi = ParcelListReader.createService(context, RequestApi::class.java)
        val params = ParamsFactory.createParams("ws36")
        params.putAll(credentials.values)
        // The checksum is computed before the "checksum" key is put into params, so the query it
        // is built from has no checksum entry yet.
        val sig = getCheckSumStringUrl(Utility.getQuery(params))
        params["checksum"] = sig
        val response = requestApi.fetchRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = LoginResponseCallback(listener, holder, context)
        response.subscribe(observer)
        // The observer is itself the Disposable, and disposing it stops any further callbacks to
        // the listener.
        return observer
    }
}
