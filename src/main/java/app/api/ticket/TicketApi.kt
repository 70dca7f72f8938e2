package app.api.ticket

import app.response.TicketsEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

/**
 * Every method posts form fields to the same endpoint with the same response type; only the map
 * passed differs. A null key or value makes Retrofit throw.
 */
interface TicketApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchTicketInfo(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchTicketStatus(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchTicketRenewal(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchTicketDetail(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchTicketList(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>
}
