/*
 * Callback pair that the interactor uses to report one fetch outcome.
 */
package app.payment3

import app.model2.ErrorMessage
import app.response.HistorialPaymentResponse

interface ResponseListener {
    fun onResponse(response: HistorialPaymentResponse)
    fun onError(strError: ErrorMessage)
}
