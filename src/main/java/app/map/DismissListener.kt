/*
 * When the dialog is dismissed and the ActionMessage carries a show value, sends that value with
 * the fragment's device to the callback presenter, but only while a network is connected. Any
 * exception during the check or send is logged and dropped.
 */
package app.map

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.util.Log
import app.model2.ActionMessage
import app.session.params.CallbackParams

class DismissListener(private val msg: ActionMessage, private val fragment: BikeFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        // msg.message must be non-null or this throws; a null show skips the rest.
        val show = msg.message!!.show
        if (show != null) {
            // The stored session's device overrides fragment.device only when both are non-null.
            val session = fragment.getPreferenceStore().getSession()
            if (session != null) {
                val s = session.getDevice()
                if (s != null) fragment.device = s
            }
            val unlockParams = CallbackParams(show, fragment.device)
            try {
                val connMgr =
                    fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connMgr.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    fragment.getCallbackPresenter().sendCallback(unlockParams)
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
            }
        }
    }
}
