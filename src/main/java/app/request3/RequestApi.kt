/*
 * Declares three Retrofit calls that each POST form-encoded fields to the same endpoint and emit
 * the parsed body as an RxJava Observable.
 */
package app.request3

import app.response.IrregularityPaymentResponse as RequestResponse
import app.response.IrregularityResponse as RequestResultResponse
import app.response.IrregularityHistoryResponse as RequestStatusResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestApi {

    /**
     * Only the declared response type differs among the three methods, so the caller picks the one
     * that matches the fields it sends.
     */
    @POST(value = "getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequest(@FieldMap params: Map<String, String>): Observable<RequestResponse>

    @POST(value = "getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestStatus(@FieldMap params: Map<String, String>): Observable<RequestStatusResponse>

    @POST(value = "getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestResult(@FieldMap params: Map<String, String>): Observable<RequestResultResponse>

}
