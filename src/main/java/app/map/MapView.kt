/*
 * Screen operations the map presenter drives: loading state, errors, a response envelope, and
 * vehicle markers of a type.
 */
package app.map

import app.model.VehicleType
import app.model2.ErrorMessage
import app.model2.Vehicle
import app.response.VehicleEnvelope

interface MapView {
    fun showLoading(isLoading: Boolean)

    fun showError(error: ErrorMessage)

    fun showStatus(status: VehicleEnvelope)

    fun updateMarkers(markers: ArrayList<Vehicle>, type: VehicleType)
}
