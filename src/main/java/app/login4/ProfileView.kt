/*
 * Lists the calls that show a ValidateTokenEnvelope, an error and the loading state.
 */
package app.login4

import app.model2.ErrorMessage
import app.response.ValidateTokenEnvelope

interface ProfileView {

    fun showResult(car: ValidateTokenEnvelope)

    fun showError(strError: ErrorMessage)

    fun showLoading(isLoading: Boolean)
}
