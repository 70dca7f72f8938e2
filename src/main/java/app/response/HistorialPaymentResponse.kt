/*
 * Holds the payment-history reply. The body under the top-level key carries an error message and a
 * purchase screen. A separate top-level "erro" key carries a plain error string.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.ErrorMessage
import app.model2.PurchaseScreen

class HistorialPaymentResponse {
    @Expose
    @SerializedName("HistorialPaymentResponse")
    var historialPaymentResponse: HistorialPayment = HistorialPayment()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class HistorialPayment(
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage(),

        @Expose
        @SerializedName("historial")
        val historial: PurchaseScreen = PurchaseScreen()
    )
}
