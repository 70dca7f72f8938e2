package parking

import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse
import kk.d_2
import kk.e
import kk.o_2

internal interface ParkingApi {

    /**
     * All three methods use the same path and the same annotations. Only the declared response
     * type differs.
     */
    @o_2("getRequest.aspx")
    @e
    fun fetchRequest(@d_2 params: Map<String, String?>): mg.e<ParkingOptionResponse>

    @o_2("getRequest.aspx")
    @e
    fun fetchRequestResult(@d_2 params: Map<String, String?>): mg.e<ActivateParkingEnvelope>

    @o_2("getRequest.aspx")
    @e
    fun fetchRequestStatus(@d_2 params: Map<String, String?>): mg.e<ActivateParkingEnvelope>

}
