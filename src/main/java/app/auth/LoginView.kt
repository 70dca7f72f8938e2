package app.auth

import app.model2.ErrorMessage
import app.response.BoletoEnvelope

/**
 * showLoading(true) comes before each request and showLoading(false) before its result.
 */
interface LoginView {
    fun showLoading(show: Boolean)
    fun showResponse(response: BoletoEnvelope)
    fun showError(error: ErrorMessage)
}
