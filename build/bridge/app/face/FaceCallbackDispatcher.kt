package app.face

import app.login.BikeTicketFragment
import app.network.RequestService
import app.util.PermissionHelper
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity
import dialog.AlertDialogHelper
import dialogs.DialogAction

// Placeholder for the excluded knot app/face/FaceCallbackDispatcher.java: as BrowserActivity's error dialog
// listener (kind 0) it closes the dialog; as the ticket screens' station-number input (kind 1: BikeTicketFragment,
// default: SubTabTicketActivity) it requests the station as the real cases do.
class FaceCallbackDispatcher(val first: Any?, val second: Any?, val kind: Int) : AlertDialogHelper.DialogActionListener, AlertDialogHelper.InputCallback {
    override fun onDialogConfirm(dialog: AlertDialogHelper, action: DialogAction) = dialog.dismiss()
    override fun onDialogInput(dialog: AlertDialogHelper, input: CharSequence) {
        @Suppress("UNCHECKED_CAST") val str = first as Array<String>
        str[0] = input.toString()
        val stationId = str[0]
        val location = PlataformaMobcApplication.currentLocation
        val latitude = location?.latitude.toString()
        val longitude = location?.longitude.toString()
        if (kind == 1) {
            val fragment = second as BikeTicketFragment
            val prefs = fragment.preferenceHelper
            prefs.getUser()?.userId?.let { fragment.stationNumber = it }
            val selected = if (prefs.getSelectedStationId() == "") prefs.getDefaultStationId() else prefs.getSelectedStationId()
            val params = RequestService.RequestParams(prefs.getStationSuffix(), selected, fragment.stationNumber, stationId, latitude, longitude)
            if (stationId != "0") fragment.stationPresenter.requestStation(params) else fragment.showToast("Teste Estacao nao existe!!!!")
            return
        }
        val activity = second as SubTabTicketActivity
        val prefs = activity.preferenceHelper
        prefs.getUser()?.userId?.let { activity.stationLabel = it }
        val selected = if (prefs.getSelectedStationId() == "") prefs.getDefaultStationId() else prefs.getSelectedStationId()
        val params = RequestService.RequestParams(prefs.getStationSuffix(), selected, activity.stationLabel, stationId, latitude, longitude)
        if (!PermissionHelper.hasPermissions(activity)) PermissionHelper.createPermissionError(activity)
        else if (stationId != "0") activity.stationPresenter.requestStation(params)
        else activity.showToast(activity, "Estação inválida!", 0)
    }
}
