package app.vehicle2

import android.content.Context
import app.model2.ErrorMessage
import app.response.ActivedVehicleEnvelope
import app.session.params.CallbackParams
import app.session.params.DeviceLocationParams

interface ActivedVehicleInteractor {

	/**
	 * Results arrive through the listener. The returned object is that request's callback.
	 */
	fun fetchVehicleByTicket(context: Context, params: DeviceLocationParams, listener: ActivedVehicleListener):og.b_2
	fun fetchVehicleByQrCode(context: Context, params: CallbackParams, listener: ActivedVehicleListener):og.b_2

	interface ActivedVehicleListener {
		fun onError(error: ErrorMessage)
		fun onSuccess(response: ActivedVehicleEnvelope)
	}

}
