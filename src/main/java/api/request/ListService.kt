package api.request

import app.response.TicketsEnvelope
import kk.d_2
import kk.o_2

interface ListService {

    /**
     * Shares the getRequest.aspx path with every service in this package.
     */
    @o_2("getRequest.aspx")
    @kk.e
    @JvmSuppressWildcards
    fun fetchList(@d_2 params: Map<String, String>): mg.e<TicketsEnvelope>

}
