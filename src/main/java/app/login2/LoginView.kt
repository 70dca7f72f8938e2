/*
 * Screen callbacks driven by the login presenter: a loading toggle, then an error, a LoginEnvelope
 * or a StationInsertProblemEnvelope.
 */
package app.login2

import app.model2.ErrorMessage

import app.response.LoginEnvelope
import app.response.StationInsertProblemEnvelope

interface LoginView {
	fun showLoading(loading: Boolean)
	fun onLoginResponse(response: LoginEnvelope)
	fun showError(error: ErrorMessage)
	fun showSuccess(response: StationInsertProblemEnvelope)
}
