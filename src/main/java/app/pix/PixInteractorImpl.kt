package app.pix

import android.content.Context
import app.auth3.Credentials
import app.auth3.RequestService
import app.common.Defaults
import app.model2.ErrorMessage
import app.network.ParamsFactory
import app.network.ServiceFactory
import app.payment.Utility
import app.response.PixResponseEnvelope

class PixInteractorImpl : PixInteractor {
    override fun execute(
        context: Context,
        credential: Credentials,
        listener: PixListener
    ): og.b_2 {
        // This object is shared with the callback, which replaces its user message on network or
        // parse failures.
        val errorMessage: ErrorMessage = Defaults.newErrorMessage()
        val service: RequestService = ServiceFactory.create(context, RequestService::class.java)
        val map: MutableMap<String, String> = ParamsFactory.createParams("ws66")
        map.putAll(credential.params)
        // The checksum covers the service params plus the credentials. It must follow putAll and
        // precede adding the checksum key, or it would hash the wrong set.
        val checksum = Utility.getCheckSumStringUrl(Utility.getQuery(map))
        map["checksum"] = checksum
        val observable: mg.e<PixResponseEnvelope> = service.getRequest(map)
            .d(eh.a_2.b)
            .a(ng.a_2.a())
        val disposable = PixCallback(listener, errorMessage, context)
        observable.b(disposable)
        return disposable
    }
}
