/*
 * Callbacks the presenter drives: success envelope, error message, or progress on or off.
 */
package app.creditcard

import app.model2.ErrorMessage
import app.response.CreditCardEnvelope

interface CreditCardView {

    fun showSuccess(response: CreditCardEnvelope)
    fun showError(error: ErrorMessage)
    fun showProgress(show: Boolean)

}
