package app.request2

import app.response.HistorialPaymentResponse
import kk.o_2

/**
 * Client interface for requests to getRequest.aspx.
 */
interface SimpleRequestApi {

    /**
     * Unlike RequestApi, map values are non-null, so null entries don't fit.
     */
    @kk.e
    @o_2("getRequest.aspx")
    fun fetchSimple(@kk.d_2 params: Map<String, String>): mg.e<HistorialPaymentResponse>
}
