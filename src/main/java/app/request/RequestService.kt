/*
 * A Retrofit endpoint that posts a form-encoded field map to getRequest.aspx and parses the reply
 * as RequestResponse.
 */
package app.request

import app.response.RequestResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRequest(
            @FieldMap params: Map<String, String>
    ): Observable<RequestResponse>
}
