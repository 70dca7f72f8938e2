package app.payment2

import app.response.CreditCardEnvelope
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

internal interface PaymentApi {
    @e
    @o_2("getRequest.aspx")
    fun submitRequest(@d_2 params: Map<String, String>): Observable<CreditCardEnvelope>

    /**
     * Same path, parameters and response type as submitRequest.
     */
    @e
    @o_2("getRequest.aspx")
    fun submitRequestRetry(@d_2 params: Map<String, String>): Observable<CreditCardEnvelope>
}
