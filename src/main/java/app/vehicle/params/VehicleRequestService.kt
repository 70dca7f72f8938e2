package app.vehicle.params

import app.response.VehicleEnvelope
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

/**
 * All four calls use the same "getRequest.aspx" path and return VehicleEnvelope; the contents of
 * params decide which data comes back.
 */
interface VehicleRequestService {
    @e
    @o_2("getRequest.aspx")
    fun fetchVehicleData(
        @d_2 params: Map<String, String>
    ): Observable<VehicleEnvelope>

    @e
    @o_2("getRequest.aspx")
    fun fetchJourneyData(
        @d_2 params: Map<String, String>
    ): Observable<VehicleEnvelope>

    @e
    @o_2("getRequest.aspx")
    fun fetchVehicleCatalog(
        @d_2 params: Map<String, String>
    ): Observable<VehicleEnvelope>

    @e
    @o_2("getRequest.aspx")
    fun fetchJourneyCatalog(
        @d_2 params: Map<String, String>
    ): Observable<VehicleEnvelope>

}
