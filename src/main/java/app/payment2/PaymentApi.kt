package app.payment2

import app.response.CreditCardEnvelope
import kk.d_2
import kk.e
import kk.o_2

internal interface PaymentApi {
    @e
    @o_2("getRequest.aspx")
    fun submitRequest(@d_2 params: Map<String, String>): mg.e<CreditCardEnvelope>

    /**
     * Same path, parameters and response type as submitRequest.
     */
    @e
    @o_2("getRequest.aspx")
    fun submitRequestRetry(@d_2 params: Map<String, String>): mg.e<CreditCardEnvelope>
}
