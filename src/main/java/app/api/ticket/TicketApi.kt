/*
 * Declares five Retrofit form-encoded POST calls, each sending a field map to the same
 * getRequest.aspx path and emitting a TicketsEnvelope.
 */
package app.api.ticket

import app.response.TicketsEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface TicketApi {

    /**
     * The five methods share path, encoding and return type, so only the fields in the passed map
     * set one request apart from another.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getCardOptions(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getRates(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getTariffs(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getLimits(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getFees(@FieldMap params: Map<String, String>): Observable<TicketsEnvelope>
}
