/*
 * Builds a checksummed ws61 request from the stored tokens and runs it on the IO scheduler, with
 * results delivered on the Android main thread to an ActionCallback.
 */
package app.feature

import android.content.Context
import app.auth2.RequestService
import app.auth2.TokenStore
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader as ServiceFactory
import app.payment.UrlUtils as Utility
import app.response.PicPayResponse
import util.Checks
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import io.reactivex.Observable
import refs.Holder
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

class ActionInteractorImpl : ActionInteractor {

    override fun execute(context: Context, tokenStore: TokenStore, listener: ResultListener): Disposable {
        // ActionCallback reports this default message, possibly with a replaced user message, when
        // the stream fails.
        val errorHolder = Holder<ErrorMessage>()
        errorHolder.value = Checks.defaultErrorMessage()

        val service = ServiceFactory.createService(context, RequestService::class.java)

        val requestParams = ParamsFactory.createParams("ws61")
        requestParams.putAll(tokenStore.tokens)

        // The checksum is computed before its own key is added, so it covers only the parameters
        // present so far.
        val checksum: String = Utility.getCheckSumStringUrl(Utility.getQuery(requestParams))
        requestParams["checksum"] = checksum

        val upstream: Observable<PicPayResponse> = service
            .fetchRequest(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())

        val observer = ActionCallback(listener, errorHolder, context)

        upstream.subscribe(observer)

        // The observer is itself a Disposable, so the caller can cancel the request through it.
        return observer
    }
}
