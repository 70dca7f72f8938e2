/*
 * Retrofit endpoint that posts each map entry as a form field to getRequest.aspx and emits the
 * parsed WsResponse.
 */
package session2

import app.response.WsResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface SessionApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestData(@FieldMap queryParams: Map<String, String>): Observable<WsResponse>

}
