/*
 * Screen callbacks the presenter uses to toggle loading and show results or errors.
 */
package app.login5

import app.model2.ErrorMessage
import app.response.ReleaseEnvelope

interface LoginView {


    fun showResponse(response: ReleaseEnvelope)
    fun showError(errorMessage: ErrorMessage)
    fun showLoading(loading: Boolean)
}
