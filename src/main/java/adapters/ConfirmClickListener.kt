package adapters

import android.content.DialogInterface
import android.util.Log
import app.api.ticket.TicketParams
import app.login.BikeTicketFragment
import app.util.PermissionHelper

/**
 * The "yes" of the bike tickets tab's dialogs, chosen by kind: 2 cancels the reservation of the
 * ticket the tab picked (ws30), with the tab's user id (the CPF, as its other calls send).
 */
class ConfirmClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            else -> {
                val fragment = target as BikeTicketFragment
                val ticketToken = fragment.selectedTicket?.ticketToken ?: return
                val prefs = fragment.appPreferenceHelper
                val token = if (prefs.getUserToken() == "") prefs.getAccessToken() else prefs.getUserToken()
                try {
                    if (PermissionHelper.isConnected(fragment.requireContext()))
                        fragment.ticketPresenter.cancelReservation(TicketParams(prefs.getImei(), token, prefs.getUser()?.cpf ?: "", ticketToken, false.toString()))
                    else
                        fragment.showError(PermissionHelper.getConnectionError(fragment.requireContext()))
                } catch (ex: Exception) {
                    Log.e("Plataforma", "Error: ", ex)
                    fragment.showError(PermissionHelper.getDefaultError(fragment.requireContext()))
                }
            }
        }
    }
}
