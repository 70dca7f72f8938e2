/*
 * Declares two Retrofit form POST calls to getRequest.aspx, resolved against the Retrofit base
 * URL. Each sends a field map as the form body and emits the parsed CreditCardEnvelope through an
 * RxJava Observable.
 */
package app.payment2

import app.response.CreditCardEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

internal interface PaymentApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun submitRequest(@FieldMap params: Map<String, String>): Observable<CreditCardEnvelope>

    /**
     * Same endpoint, encoding and result type as submitRequest. Only the method name differs.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun submitRequestRetry(@FieldMap params: Map<String, String>): Observable<CreditCardEnvelope>
}
