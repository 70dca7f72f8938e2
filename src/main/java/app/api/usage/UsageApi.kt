/*
 * Two Retrofit form posts to getRequest.aspx with the same signature, each turning its field map
 * into an Observable of ActivateParkingEnvelope.
 */
package app.api.usage

import app.response.ActivateParkingEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface UsageApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchUsageRecord(@FieldMap params: Map<String, String>): Observable<ActivateParkingEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchUsageRecordAlt(@FieldMap params: Map<String, String>): Observable<ActivateParkingEnvelope>
}
