package app.request6

import app.response.ReleaseEnvelope
import app.response.ReleaseResponse
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

/**
 * Both calls hit the same endpoint and differ only in the parsed response type.
 */
interface RequestApi {
	@o_2("getRequest.aspx")
	@e
	fun getRequestInfo(@d_2 options:Map<String,String>): Observable<ReleaseEnvelope>

	@o_2("getRequest.aspx")
	@e
	fun getRequestStatus(@d_2 options:Map<String,String>): Observable<ReleaseResponse>

}
