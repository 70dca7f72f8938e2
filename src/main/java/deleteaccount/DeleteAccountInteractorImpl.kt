/*
 * Starts the delete-account request. It builds the base parameter map for "ws71", merges in the
 * session values, adds a checksum and posts the map through RequestService.fetchRequest. Work runs
 * on the io scheduler and results return on the main thread to a DeleteAccountCallback. That
 * callback is returned as the Disposable.
 */
package deleteaccount

import util.Checks

import android.content.Context
import app.network.ParamsFactory
import app.network.ParcelListReader
import app.payment.UrlUtils as Utility
import app.session.RequestService
import app.session.UserSession
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class DeleteAccountInteractorImpl : DeleteAccountInteractor {
    override fun execute(
        context: Context,
        params: UserSession,
        listener: DeleteAccountListener
    ): Disposable {
        val errorMessage = Checks.createErrorMessage()
        val service = ParcelListReader.createService(context, RequestService::class.java)
        val map = ParamsFactory.createParams("ws71")
        map.putAll(params.values)
        // This shadows the params argument, so from here params is the query string built from the
        // map.
        val params = Utility.getQuery(map)
        // The checksum is computed before the checksum entry is added, so it covers every other
        // parameter; entries put after this would not be covered.
        val checksum = Utility.getCheckSumStringUrl(params)
        map.put("checksum", checksum)
        val call = service.fetchRequest(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val callback = DeleteAccountCallback(listener, errorMessage, context)
        call.subscribe(callback)
        return callback
    }
}
