package app.request2

import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import kk.o_2

/**
 * Client interface for requests to getRequest.aspx.
 */
interface RequestApi {
    /**
     * All four use the same getRequest.aspx path and differ only in the envelope type each result
     * is read as.
     */
    @kk.e
    @o_2("getRequest.aspx")
    fun fetchStatus(@kk.d_2 params: Map<String, String?>): mg.e<StationPurchaseHistoryEnvelope>

    @kk.e
    @o_2("getRequest.aspx")
    fun fetchList(@kk.d_2 params: Map<String, String?>): mg.e<StationHistoryEnvelope>

    @kk.e
    @o_2("getRequest.aspx")
    fun fetchDetails(@kk.d_2 params: Map<String, String?>): mg.e<HistoryEnvelope>


    /**
     * Reads the same envelope type as fetchList.
     */
    @kk.e
    @o_2("getRequest.aspx")
    fun fetchRatings(@kk.d_2 params: Map<String, String?>): mg.e<StationHistoryEnvelope>
}
