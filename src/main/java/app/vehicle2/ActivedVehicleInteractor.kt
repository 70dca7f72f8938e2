/*
 * Contract for fetching an active vehicle by ticket location parameters or by QR code parameters.
 * Each call returns a Disposable that cancels it, and results arrive through an
 * ActivedVehicleListener.
 */
package app.vehicle2

import android.content.Context
import app.model2.ErrorMessage
import app.response.ActivedVehicleEnvelope
import app.session.params.CallbackParams
import app.session.params.DeviceLocationParams
import io.reactivex.disposables.Disposable

interface ActivedVehicleInteractor {

	fun fetchVehicleByTicket(context: Context, params: DeviceLocationParams, listener: ActivedVehicleListener):Disposable
	fun fetchVehicleByQrCode(context: Context, params: CallbackParams, listener: ActivedVehicleListener):Disposable

	interface ActivedVehicleListener {
		fun onError(error: ErrorMessage)
		fun onSuccess(response: ActivedVehicleEnvelope)
	}

}
