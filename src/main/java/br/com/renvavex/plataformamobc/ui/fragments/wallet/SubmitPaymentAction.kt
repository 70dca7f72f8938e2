/*
 * Is invoked as a no-argument function and submits the activity's current ticket through its
 * ticketPresenter. Values are gathered from the ticket and from preferenceHelper, and
 * activity.stationLabel is updated on the way. When the permission check fails, permissions are
 * requested instead of submitting.
 */
package br.com.renvavex.plataformamobc.ui.fragments.wallet

import android.util.Log
import app.api.ticket.PositionTicketParams
import app.util.PermissionHelper

class SubmitPaymentAction(
    val activity: SubTabTicketActivity
) : () -> Unit {

    override fun invoke() {
        // Nothing happens at all when there is no current ticket or it has no token.
        if (activity.currentTicket?.ticketToken != null) {
            val ticketToken = activity.currentTicket?.ticketToken

            if (ticketToken != null) {
                // If status or position is null, toString yields the text "null" instead of
                // throwing, and the same applies to stationId.
                val eta = activity.currentTicket?.status?.position.toString()
                val stationId = activity.currentTicket?.status?.stationId.toString()

                // stationLabel is replaced only when a stored user has a global id, and otherwise
                // its earlier value is sent.
                activity.preferenceHelper.getUser()?.globalId?.also {
                    activity.stationLabel = it
                }

                // The user token is sent when it is non-empty, and the stored IMEI is sent instead
                // when it is empty.
                val imei  = if(activity.preferenceHelper.getUserToken() == ""){
                    activity.preferenceHelper.getImei()
                }else{
                    activity.preferenceHelper.getUserToken()
                }

                val bestProvider = activity.preferenceHelper.getImei()

                // Any exception from the permission check or the submit call is logged, and then
                // the permission rationale is shown.
                try {
                    if (PermissionHelper.isGranted(activity)) {

                        activity.ticketPresenter.submit(
                            PositionTicketParams(
                                bestProvider,
                                imei,
                                activity.stationLabel,
                                ticketToken,
                                false.toString(),
                                eta,
                                stationId
                            )
                        )
                    }else {
                        PermissionHelper.requestPermissions(activity)
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    PermissionHelper.showRationale(activity)
                }
            }
        }
    }
}
