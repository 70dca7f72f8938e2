/*
 * Starts the message request. It builds the base parameter map for "ws67", merges in the session
 * tokens, adds a checksum and posts the map through SessionApi.requestData. Work runs on the io
 * scheduler and results return on the main thread to a MessageCallback. That callback is returned
 * as the Disposable.
 */
package messagecontract

import util.Checks

import android.content.Context
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import session2.SessionApi
import session2.SessionTokens
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class MessageInteractorImpl : MessageInteractor {
    override fun execute(context: Context,
                         params: SessionTokens,
                         listener: MessageListener): Disposable {
        val errorMessage = Checks.createErrorMessage()
        val service = ParcelListReader.createService(context, SessionApi::class.java)
        val map = ParamsFactory.createParams("ws67")
        map.putAll(params.tokens)
        // This shadows the params argument, so from here params is the query string built from the
        // map.
        val params = Utility.getQuery(map)
        // The checksum is computed before its own entry is added, so it covers every other
        // parameter; entries put afterward would not be covered.
        val checksum = Utility.getCheckSumStringUrl(params)
        map.put("checksum", checksum)
        val call = service.requestData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val callback = MessageCallback(listener, errorMessage, context)
        call.subscribe(callback)
        return callback
    }
}
