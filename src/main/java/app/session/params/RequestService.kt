package app.session.params

import app.response.ActivedVehicleEnvelope
import kk.d_2
import kk.e
import kk.o_2

/**
 * Both calls use the same "getRequest.aspx" path; only the params map tells them apart.
 */
interface RequestService {
    @e
    @o_2("getRequest.aspx")
    fun fetchRequestStatus(
        @d_2 params: Map<String, String>
    ): mg.e<ActivedVehicleEnvelope>

    @e
    @o_2("getRequest.aspx")
    fun fetchRequestDetails(
        @d_2 params: Map<String, String>
    ): mg.e<ActivedVehicleEnvelope>


}
