/*
 * Screen operations for the transfer flow: enabling submit, loading state, a RateEnvelope result,
 * errors, failures and validation errors.
 */
package app.login

import app.model2.ErrorMessage
import app.response.OpenRatesResponse
import app.response.RateEnvelope

interface TransferView {

    fun setSubmitEnabled(enabled: Boolean)

    fun showLoading(visible: Boolean)

    fun showResult(response: RateEnvelope)

    fun showError(error: ErrorMessage)

    fun showFailure(error: ErrorMessage)

    fun showValidationError(errorResponse: OpenRatesResponse)
}
