/*
 * Retrofit declaration of four form-encoded POSTs to the same getRequest.aspx path, each sending a
 * map as fields and emitting the parsed envelope through an RxJava Observable.
 */
package app.request2

import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import retrofit2.http.POST
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded

/**
 * Client interface for requests to getRequest.aspx.
 */
interface RequestApi {
    /**
     * Retrofit throws when a FieldMap holds a null value, so null entries from the params classes
     * would fail the call.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchStatus(@FieldMap params: Map<String, String?>): Observable<StationPurchaseHistoryEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchList(@FieldMap params: Map<String, String?>): Observable<StationHistoryEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchDetails(@FieldMap params: Map<String, String?>): Observable<HistoryEnvelope>


    /**
     * fetchList also returns StationHistoryEnvelope, so the two calls differ only in the fields
     * sent.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRatings(@FieldMap params: Map<String, String?>): Observable<StationHistoryEnvelope>
}
