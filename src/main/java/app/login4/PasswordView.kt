package app.login4

import app.model2.ErrorMessage
import app.response.ChangePasswordEnvelope
import app.response.NewPasswordResponse
import app.response.ValidateCodeEnvelope

/**
 * Lets the presenter toggle loading and show each recovery outcome, which is either an error
 * message or one of three response types.
 */
interface PasswordView {
    fun showResponseError(response: NewPasswordResponse)
    fun showCheckError(response: ChangePasswordEnvelope)
    fun showErrorMessage(error: ErrorMessage)
    fun setLoading(loading: Boolean)
    fun showSuccess(response: ValidateCodeEnvelope)
}
