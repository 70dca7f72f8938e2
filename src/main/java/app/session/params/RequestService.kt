/*
 * Declares Retrofit calls that form-encode a string map as POST fields to getRequest.aspx and emit
 * the decoded ActivedVehicleEnvelope through an RxJava Observable. Both methods hit the same
 * endpoint.
 */
package app.session.params

import app.response.ActivedVehicleEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRequestStatus(
        @FieldMap params: Map<String, String>
    ): Observable<ActivedVehicleEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRequestDetails(
        @FieldMap params: Map<String, String>
    ): Observable<ActivedVehicleEnvelope>


}
