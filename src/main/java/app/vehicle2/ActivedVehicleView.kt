/*
 * Screen callbacks the presenter drives: it hides loading, then shows a vehicle or an error.
 */
package app.vehicle2

import app.model2.ErrorMessage
import app.response.ActivedVehicleEnvelope

interface ActivedVehicleView {
	fun showVehicle(response: ActivedVehicleEnvelope)
	fun showError(error: ErrorMessage)
	fun showLoading(loading: Boolean)
}
