/*
 * Screen contract for a registration screen: the loading state, the result envelope, or an error.
 */
package app.auth

import app.model2.ErrorMessage
import app.response.RegisterEnvelope

interface RegisterView {
    fun showLoading(show: Boolean)
    fun showResult(result: RegisterEnvelope)
    fun showError(error: ErrorMessage)
}
