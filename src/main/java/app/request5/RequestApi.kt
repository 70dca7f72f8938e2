/*
 * Declares Retrofit calls that post a field map as a form-encoded body and emit the parsed
 * response as an RxJava Observable.
 */
package app.request5

import app.response.OpenRatesResponse
import app.response.RateEnvelope
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RequestApi {

    /**
     * All four methods post to the same relative path and differ only in the type the body is
     * parsed into; each map entry is sent as one URL-encoded form field.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchUser(@FieldMap params: Map<String, String>): Observable<OpenRatesResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchSector(@FieldMap params: Map<String, String>): Observable<OpenRatesResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchVehicle(@FieldMap params: Map<String, String>): Observable<RateEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchLocation(@FieldMap params: Map<String, String>): Observable<RateEnvelope>
}
