/*
 * Receives one fetch's outcome, either a response or an error, plus loading toggles.
 */
package app.payment3

import app.model2.ErrorMessage
import app.response.HistorialPaymentResponse

interface PaymentView {
    fun showResponse(response: HistorialPaymentResponse)
    fun showError(strError: ErrorMessage)
    fun showLoading(visible: Boolean)
}
