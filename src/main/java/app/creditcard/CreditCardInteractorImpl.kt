/*
 * Sends card add and edit requests to the payment API and routes each reply to an observer made
 * for that request. Both methods build a parameter map from a base set plus the request's own
 * params and sign it with a checksum over its query string. They then subscribe on the io
 * scheduler, deliver on the main thread and return the observer so the caller can dispose it. A
 * holder preloaded with the default error is shared with the observer, which reports it when the
 * reply has no usable error of its own.
 */
package app.creditcard

import android.content.Context
import app.binding.ResultListener
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils
import app.payment2.CardTokenRequest
import app.payment2.CreditCardRequest
import app.payment2.PaymentApi
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler
import refs.Holder
import io.reactivex.schedulers.Schedulers as ThreadSchedulers
import util.Checks

class CreditCardInteractorImpl : CreditCardInteractor {

    override fun addCard(context: Context, request: CreditCardRequest, listener: ResultListener): Disposable {

        val holder = Holder<ErrorMessage>()
        holder.value = Checks.defaultErrorMessage()

        val api = ParcelListReader.createService(context, PaymentApi::class.java)
        val map = ParamsFactory.createParams("ws2")
        map.putAll(request.params)

        val params = UrlUtils.getQuery(map)
        val checkSum = UrlUtils.getCheckSumStringUrl(params)
        // The checksum is computed before it is inserted, so it covers every other parameter but
        // not itself; any parameter added after this line would fall outside it.
        map["checksum"] = checkSum

        val observable = api.submitRequestRetry(map)
                .subscribeOn(ThreadSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())

        val observer = RegisterCardObserver(listener, holder, context)
        observable.subscribe(observer)
        return observer
    }


    override fun editCard(context: Context, request: CardTokenRequest, listener: ResultListener): Disposable {

        val holder = Holder<ErrorMessage>()
        holder.value = Checks.defaultErrorMessage()

        val api = ParcelListReader.createService(context, PaymentApi::class.java)
        val map = ParamsFactory.createParams("ws3")
        map.putAll(request.params)

        val params = UrlUtils.getQuery(map)
        val checkSum = UrlUtils.getCheckSumStringUrl(params)
        map["checksum"] = checkSum

        val observable = api.submitRequest(map)
                .subscribeOn(ThreadSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())

        val observer = UpdateCardObserver(listener, holder, context)
        observable.subscribe(observer)
        return observer
    }


}
