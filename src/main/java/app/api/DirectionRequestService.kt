package app.api

import app.response.DirectionEnvelope
import kk.d_2
import kk.e
import kk.o_2

interface DirectionRequestService {
    /**
     * Targets the relative path getRequest.aspx; the map carries the request parameters.
     */
    @e
    @o_2("getRequest.aspx")
    fun requestInfo(
        @d_2 params: MutableMap<String, String>?
    ): mg.e<DirectionEnvelope>
}
