package api.request

import app.response.BuySubscriptionEnvelope
import kk.d_2
import kk.o_2

interface RequestService {

    /**
     * Shares the getRequest.aspx path with every service in this package.
     */
    @o_2("getRequest.aspx")
    @kk.e
    @JvmSuppressWildcards
    fun fetch(@d_2 params: Map<String, String>): mg.e<BuySubscriptionEnvelope>

}
