/*
 * Callbacks that deliver the vehicle envelope, errors and progress state to the plate screen.
 */
package app.vehicle

import app.model2.ErrorMessage
import app.response.VehicleEnvelope

interface PlateView {

    fun onVehicleResponse(vehicleResponse : VehicleEnvelope)

    fun showError(error: ErrorMessage)

    fun showProgress(show: Boolean)

}
