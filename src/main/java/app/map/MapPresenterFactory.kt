/*
 * Contract for the map's data source. Station and sensor requests return a Disposable for
 * cancellation, while loadMarkers returns nothing. All three report through InteractorCallback,
 * which delivers vehicles of a type, a VehicleEnvelope on a response error, or an ErrorMessage.
 */
package app.map

import android.content.Context
import app.model.VehicleType
import app.model2.ErrorMessage
import app.model2.Ticket
import app.model2.Vehicle
import app.parse.PreferenceStore
import app.response.VehicleEnvelope
import app.vehicle.params.JourneyLookupParams
import app.vehicle.params.JourneyParams
import io.reactivex.disposables.Disposable

interface MapPresenterFactory {
    fun createStationRequest(context: Context, params: JourneyParams, callback: InteractorCallback): Disposable

    fun loadMarkers(context: Context, tickets: ArrayList<Ticket>, preferenceStore: PreferenceStore, type: VehicleType, callback: InteractorCallback)

    fun createSensorRequest(context: Context, params: JourneyLookupParams, callback: InteractorCallback): Disposable

    interface InteractorCallback {
        fun showVehicles(vehicles: ArrayList<Vehicle>, type: VehicleType)

        fun showResponseError(status: VehicleEnvelope)

        fun showError(error: ErrorMessage)
    }
}
