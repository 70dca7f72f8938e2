/*
 * Retrofit contract that posts form-encoded field maps to getRequest.aspx. Both methods hit the
 * same endpoint and differ only in the response type they parse.
 */
package app.request6

import app.response.ReleaseEnvelope
import app.response.ReleaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestApi {
	@POST("getRequest.aspx")
	@FormUrlEncoded
	fun getRequestInfo(@FieldMap options:Map<String,String>): Observable<ReleaseEnvelope>

	@POST("getRequest.aspx")
	@FormUrlEncoded
	fun getRequestStatus(@FieldMap options:Map<String,String>): Observable<ReleaseResponse>

}
