package app.request3

import app.response.RequestResponse
import app.response.RequestResultResponse
import app.response.RequestStatusResponse
import kk.d_2
import kk.e
import kk.o_2

interface RequestApi {

    /**
     * All three calls target getRequest.aspx with the same map and differ only in the parsed
     * response type.
     */
    @o_2(value = "getRequest.aspx")
    @e
    fun fetchRequest(@d_2 params: Map<String, String>): mg.e<RequestResponse>

    @o_2(value = "getRequest.aspx")
    @e
    fun fetchRequestStatus(@d_2 params: Map<String, String>): mg.e<RequestStatusResponse>

    @o_2(value = "getRequest.aspx")
    @e
    fun fetchRequestResult(@d_2 params: Map<String, String>): mg.e<RequestResultResponse>

}
