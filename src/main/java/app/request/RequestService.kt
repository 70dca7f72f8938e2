package app.request

import app.response.RequestResponse
import kk.d_2
import kk.e
import kk.o_2

interface RequestService {
    /**
     * Uses the same path as RequestServiceLegacy; only the parsed response type differs.
     */
    @e
    @o_2("getRequest.aspx")
    fun fetchRequest(
            @d_2 params: Map<String, String>
    ): mg.e<RequestResponse>
}
