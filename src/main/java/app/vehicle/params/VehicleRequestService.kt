package app.vehicle.params

import app.response.VehicleEnvelope
import kk.d_2
import kk.e
import kk.o_2

/**
 * All four calls use the same "getRequest.aspx" path and return VehicleEnvelope; the contents of
 * params decide which data comes back.
 */
interface VehicleRequestService {
    @e
    @o_2("getRequest.aspx")
    fun fetchVehicleData(
        @d_2 params: Map<String, String>
    ): mg.e<VehicleEnvelope>

    @e
    @o_2("getRequest.aspx")
    fun fetchJourneyData(
        @d_2 params: Map<String, String>
    ): mg.e<VehicleEnvelope>

    @e
    @o_2("getRequest.aspx")
    fun fetchVehicleCatalog(
        @d_2 params: Map<String, String>
    ): mg.e<VehicleEnvelope>

    @e
    @o_2("getRequest.aspx")
    fun fetchJourneyCatalog(
        @d_2 params: Map<String, String>
    ): mg.e<VehicleEnvelope>

}
