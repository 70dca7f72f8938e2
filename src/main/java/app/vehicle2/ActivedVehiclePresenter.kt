/*
 * Contract for a screen presenter that looks up an active vehicle by ticket or by QR code.
 */
package app.vehicle2

import app.session.params.CallbackParams
import app.session.params.DeviceLocationParams
import ui.base.ScreenView

interface ActivedVehiclePresenter : ScreenView<ActivedVehicleView> {
	fun requestByTicket(params: DeviceLocationParams)

	fun requestByQrCode(params: CallbackParams)

}
