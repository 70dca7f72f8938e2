/*
 * Retrofit service that posts the map as form-encoded fields to getRequest.aspx and emits the
 * parsed HomeResponse.
 */
package app.session2

import app.response.HomeResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestApi {
    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequest(@FieldMap params: Map<String, String>): Observable<HomeResponse>
}
