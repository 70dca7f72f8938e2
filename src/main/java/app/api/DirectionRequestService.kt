/*
 * Retrofit service that posts a form-encoded field map to getRequest.aspx and emits the parsed
 * DirectionEnvelope as an Observable.
 */
package app.api

import app.response.DirectionEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface DirectionRequestService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestInfo(
        @FieldMap params: MutableMap<String, String>?
    ): Observable<DirectionEnvelope>
}
