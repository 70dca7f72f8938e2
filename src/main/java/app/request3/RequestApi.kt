package app.request3

import app.response.IrregularityPaymentResponse as RequestResponse
import app.response.IrregularityResponse as RequestResultResponse
import app.response.IrregularityHistoryResponse as RequestStatusResponse
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

interface RequestApi {

    /**
     * All three calls target getRequest.aspx with the same map and differ only in the parsed
     * response type.
     */
    @o_2(value = "getRequest.aspx")
    @e
    fun fetchRequest(@d_2 params: Map<String, String>): Observable<RequestResponse>

    @o_2(value = "getRequest.aspx")
    @e
    fun fetchRequestStatus(@d_2 params: Map<String, String>): Observable<RequestStatusResponse>

    @o_2(value = "getRequest.aspx")
    @e
    fun fetchRequestResult(@d_2 params: Map<String, String>): Observable<RequestResultResponse>

}
