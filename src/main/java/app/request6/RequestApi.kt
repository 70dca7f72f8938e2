package app.request6

import app.response.ReleaseEnvelope
import app.response.ReleaseResponse
import kk.d_2
import kk.e
import kk.o_2

/**
 * Both calls hit the same endpoint and differ only in the parsed response type.
 */
interface RequestApi {
	@o_2("getRequest.aspx")
	@e
	fun getRequestInfo(@d_2 options:Map<String,String>): mg.e<ReleaseEnvelope>

	@o_2("getRequest.aspx")
	@e
	fun getRequestStatus(@d_2 options:Map<String,String>): mg.e<ReleaseResponse>

}
