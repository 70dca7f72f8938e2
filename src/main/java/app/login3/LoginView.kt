/*
 * Screen operations the login presenter calls: loading state, response, error.
 */
package app.login3

import app.model2.ErrorMessage
import app.response.ServiceResponse

interface LoginView {
    fun showLoading(isLoading: Boolean)
    fun showResponse(response: ServiceResponse)
    fun showError(error: ErrorMessage)
}
