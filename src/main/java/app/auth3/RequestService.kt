/*
 * Declares a Retrofit call that form-encodes the given map as fields and posts it to
 * getRequest.aspx.
 */
package app.auth3

import app.response.PixResponseEnvelope
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RequestService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getRequest(@FieldMap params : Map<String, String>): Observable<PixResponseEnvelope>
}
