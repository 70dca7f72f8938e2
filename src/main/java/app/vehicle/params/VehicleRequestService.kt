/*
 * Declares four Retrofit calls that all form-encode a string map as POST fields to the same
 * getRequest.aspx endpoint. Each returns a VehicleEnvelope through an RxJava Observable. The
 * methods differ only by name, so the map contents are the only thing that varies between
 * requests.
 */
package app.vehicle.params

import app.response.VehicleEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface VehicleRequestService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchVehicleData(
        @FieldMap params: Map<String, String>
    ): Observable<VehicleEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchJourneyData(
        @FieldMap params: Map<String, String>
    ): Observable<VehicleEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchVehicleCatalog(
        @FieldMap params: Map<String, String>
    ): Observable<VehicleEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchJourneyCatalog(
        @FieldMap params: Map<String, String>
    ): Observable<VehicleEnvelope>

}
