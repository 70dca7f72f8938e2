/*
 * Screen callbacks for the promotional-code flow: the loading state, a TicketsEnvelope result, or
 * an error.
 */
package app.promotional

import app.model2.ErrorMessage

import app.response.TicketsEnvelope

interface PromotionalCodeView {
	fun showLoading(loading: Boolean)
	fun showResult(loginEnvelope: TicketsEnvelope)
	fun showError(strError: ErrorMessage)
}
