package session2

import app.response.WsResponse
import kk.d_2
import kk.e
import kk.o_2

interface SessionApi {

    /**
     * Every request parameter comes from the caller's map; this method adds none.
     */
    @e
    @o_2("getRequest.aspx")
    fun requestData(@d_2 queryParams: Map<String, String>): mg.e<WsResponse>

}
