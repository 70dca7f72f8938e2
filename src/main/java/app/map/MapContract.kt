/*
 * Map presenter contract bound to a MapView: place markers of a vehicle type from tickets, and
 * request sensor or bike data by journey parameters.
 */
package app.map

import app.model.VehicleType
import app.model2.Ticket
import app.parse.PreferenceStore
import app.vehicle.params.JourneyLookupParams
import app.vehicle.params.JourneyParams
import ui.base.ScreenView

interface MapContract : ScreenView<MapView> {
    fun showMarkers(type: VehicleType, ticket: ArrayList<Ticket>, preferenceStore: PreferenceStore)

    fun showSensors(params: JourneyLookupParams)

    fun showBikes(params: JourneyParams)
}
