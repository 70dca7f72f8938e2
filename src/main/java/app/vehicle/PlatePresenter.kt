/*
 * Presenter contract for a PlateView, offering vehicle loading and vehicle deletion.
 */
package app.vehicle

import app.vehicle.params.VehicleParams
import app.vehicle.params.VehicleRegistrationParams
import ui.base.ScreenView

interface PlatePresenter: ScreenView<PlateView>{

    fun loadVehicles(params: VehicleParams)

    fun deleteCard(params: VehicleRegistrationParams)

}
