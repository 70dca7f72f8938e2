/*
 * Retrofit endpoint that posts the map as form fields to getRequest.aspx and emits the parsed
 * AddressResponse.
 */
package userrequest

import app.response.AddressResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface LegacyRequestApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRequest(@FieldMap params: Map<String, String>)
            : Observable<AddressResponse>
}
