package app.presenter.route

import android.content.Context
import app.api.RequestService
import app.network.ParamsFactory
import app.network.ParcelListReader
import payment.Utility
import app.request.RouteRequest
import util.Checks

class LoginInteractorImpl : LoginInteractor {
    override fun login(context: Context, request: RouteRequest, listener: LoginListener): og.b_2 {
        val error = Checks.defaultError()
        val service = ParcelListReader.createService(context, RequestService::class.java)

        val params = ParamsFactory.baseParams("ws73")
        // Request params must be merged before the checksum step, or they are left out of it.
        params.putAll(request.params)

        // The checksum is computed over the query without its own key, then added.
        val secretKey = Utility.getQuery(params)
        val checksum = Utility.getCheckSumStringUrl(secretKey)

        params["checksum"] = checksum
        // Throws NullPointerException if createService returned null.
        val observable = service!!
            .requestInfo(params)
            .d(eh.a_2.b)
            .a(ng.a_2.a())
        val observer = LoginObserver(listener, error, context)
        observable.b(observer)
        return observer
    }

}
