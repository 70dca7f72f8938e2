/*
 * Handles a dialog button click for a vehicle. It builds SessionData from stored tokens, the
 * vehicle's usage token and the fragment's device, and starts a usage through the fragment's
 * presenter when a network is connected. Then, if a vehicle was given, it sets up a BleManager and
 * starts a BleScanner for the vehicle's device address with the manager as listener. The dialog is
 * dismissed last, after both steps.
 */
package app.map

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import app.ble.BleManager
import app.ble.BleScanner
import app.ble.BleService
import app.model2.Vehicle
import app.request6.SessionData

class ConfirmClickListener(private val fragment: BikeFragment, private val selectedTicket: Vehicle?,
                           private val progressBar: ProgressBar) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val bikeFragment = fragment
        val ticket = selectedTicket
        val progress = progressBar

        val sharedPrefs = bikeFragment.getPreferenceStore()
        // The stored session's device replaces fragment.device only when both session and device
        // are non-null; otherwise the fragment keeps its earlier device.
        val session = sharedPrefs.getSession()
        if (session != null) {
            val s = session.getDevice()
            if (s != null) bikeFragment.device = s
        }
        // toString on the nullable chain never yields null: a null ticket, usage or usageToken
        // gives the text "null".
        val strUsageToken = ticket?.usage?.usageToken.toString()
        // An access token equal to "" falls back to the default token.
        val strAccessToken = if (bikeFragment.getPreferenceStore().getAccessToken() != "") bikeFragment.getPreferenceStore().getAccessToken() else bikeFragment.getPreferenceStore().getDefaultToken()
        val strRefreshToken = bikeFragment.getPreferenceStore().getRefreshToken()
        val strDevice = bikeFragment.device
        val loginParams = SessionData(strRefreshToken, strAccessToken, strUsageToken, strDevice)
        // Any exception in the network check or startUsage is only logged, and the BLE setup below
        // still runs.
        try {
            val connMgr =
                bikeFragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo = connMgr.activeNetworkInfo
            // Without a connected network the usage is not started, but the scan still starts.
            if (networkInfo != null && networkInfo.isConnected) {
                bikeFragment.getUsagePresenter().startUsage(loginParams)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
        }

        val bleManager = BleManager(bikeFragment.requireActivity())
        bleManager.progressBar = progress
        bleManager.viewRoot = bikeFragment.viewRoot
        if (ticket != null) {
            bleManager.ticket = ticket
            val deviceAddress = ticket.deviceAddress
            // A null device address is stored as "" on the manager.
            bleManager.deviceAddress = deviceAddress ?: ""
            ticket.componentIndex?.toInt()
            bleManager.activity.runOnUiThread { bleManager.progressBar?.visibility = View.VISIBLE }
            val targetAddress = bleManager.deviceAddress
            val bleService = BleService.getInstance()
            bleManager.bleService = bleService
            // If getInstance returns null, initialization is skipped but the scan below still
            // starts.
            if (bleService != null) {
                bleService.initialize(bleManager.activity, bleManager)
            }
            // Scan for the vehicle's device and report back to the manager
            val scanner = BleScanner()
            bleManager.bleScanner = scanner
            // The target address and listener are set before startScan so the scan starts already
            // configured.
            scanner.targetAddress = targetAddress
            val currentScanner = bleManager.bleScanner
            if (currentScanner != null) {
                currentScanner.listener = bleManager
            }
            if (currentScanner != null) {
                currentScanner.startScan(bleManager.activity)
            }
        }

        dialogInterface.dismiss()
    }
}
