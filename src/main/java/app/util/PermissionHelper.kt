package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.model2.ApiError
import app.model2.ErrorMessage
import br.com.renvavex.bikevitoria.R
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * What a screen checks before it sends a request and the errors it shows when it can't: whether
 * the device is online, the "no connection" error, the error of an unexpected failure, and the
 * runtime permissions the camera and phone-state screens ask for. The screens name the same
 * operations in several ways; each name below is one of those operations.
 */
object PermissionHelper {

    @JvmField
    val instance: PermissionHelper = this

    // ---- is the device online? ----

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        val network = manager.activeNetworkInfo
        @Suppress("DEPRECATION")
        return network != null && network.isConnected
    }

    @JvmStatic fun isGranted(context: Context) = isOnline(context)
    @JvmStatic fun hasPermission(context: Context) = isOnline(context)
    @JvmStatic fun hasPermissions(context: Context) = isOnline(context)
    @JvmStatic fun isNetworkAvailable(context: Context) = isOnline(context)
    @JvmStatic fun isConnected(context: Context) = isOnline(context)
    @JvmStatic fun isAvailable(context: Context) = isOnline(context)
    @JvmStatic fun isReady(context: Context) = isOnline(context)
    @JvmStatic fun hasNetwork(context: Context) = isOnline(context)
    @JvmStatic fun isPermissionGranted(context: Context) = isOnline(context)
    @JvmStatic fun hasRequiredPermissions(context: Context) = isOnline(context)
    @JvmStatic fun checkPermissions(context: Context) = isOnline(context)
    @JvmStatic fun canSendRequest(context: Context) = isOnline(context)
    @JvmStatic fun canConnect(context: Context) = isOnline(context)

    // ---- the error shown when the device is offline ----

    @JvmStatic
    fun offlineError(context: Context): ErrorMessage =
        error(context.getString(R.string.message_internet_connection))

    @JvmStatic fun getRationale(context: Context) = offlineError(context)
    @JvmStatic fun offlineMessage(context: Context) = offlineError(context)
    @JvmStatic fun permissionError(context: Context) = offlineError(context)
    @JvmStatic fun getPermissionError(context: Context) = offlineError(context)
    @JvmStatic fun unavailableError(context: Context) = offlineError(context)
    @JvmStatic fun getConnectionError(context: Context) = offlineError(context)
    @JvmStatic fun deniedError(context: Context) = offlineError(context)
    @JvmStatic fun permissionDeniedError(context: Context) = offlineError(context)
    @JvmStatic fun noNetworkError(context: Context) = offlineError(context)
    @JvmStatic fun getNoNetworkError(context: Context) = offlineError(context)
    @JvmStatic fun errorFor(context: Context) = offlineError(context)
    @JvmStatic fun notReadyError(context: Context) = offlineError(context)
    @JvmStatic fun networkError(context: Context) = offlineError(context)
    @JvmStatic fun getPermissionErrorMessage(context: Context) = offlineError(context)
    @JvmStatic fun getDeniedError(context: Context) = offlineError(context)
    @JvmStatic fun createError(context: Context) = offlineError(context)
    @JvmStatic fun connectionError(context: Context) = offlineError(context)
    @JvmStatic fun noConnectionError(context: Context) = offlineError(context)
    @JvmStatic fun buildPermissionError(context: Context) = offlineError(context)

    // ---- the error shown when a request could not be made ----

    @JvmStatic
    fun genericError(context: Context): ErrorMessage =
        error(context.getString(R.string.message_internet_error))

    @JvmStatic fun getErrorMessage(context: Context) = genericError(context)
    @JvmStatic fun errorMessage(context: Context) = genericError(context)
    @JvmStatic fun unknownError(context: Context) = genericError(context)
    @JvmStatic fun defaultError(context: Context) = genericError(context)
    @JvmStatic fun getDefaultError(context: Context) = genericError(context)
    @JvmStatic fun permissionErrorDialog(context: Context) = genericError(context)
    @JvmStatic fun getUnexpectedError(context: Context) = genericError(context)
    @JvmStatic fun createFallbackError(context: Context) = genericError(context)
    @JvmStatic fun buildFallbackError(context: Context) = genericError(context)
    @JvmStatic fun buildError(context: Context) = genericError(context)

    // ---- the same errors shown at once in a dialog ----

    /** Shows the offline error on activity. */
    @JvmStatic
    fun createPermissionError(activity: Activity) = show(activity, offlineError(activity))

    @JvmStatic fun showUnavailable(activity: Activity) = createPermissionError(activity)

    /** Shows the error of a failed request on activity. */
    @JvmStatic
    fun showError(activity: Activity) = show(activity, genericError(activity))

    @JvmStatic fun createPermissionErrorStatic(activity: Activity) = showError(activity)
    @JvmStatic fun showRationale(activity: Activity) = showError(activity)

    // ---- runtime permissions ----

    /** Asks for the camera and storage permissions the photo screens need that are not granted yet. */
    @JvmStatic
    fun requestPermissions(activity: Activity, rationale: String, requestCode: Int, vararg permissions: String) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            if (missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
                AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
                    }
                    .show()
            } else {
                ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
            }
        }
    }

    /** Asks for the location permission the station and map screens use. */
    @JvmStatic
    fun requestPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_REQUEST_CODE
        )
    }

    @JvmStatic fun requestPermission(activity: Activity) = requestPermissions(activity)

    const val LOCATION_REQUEST_CODE = 1001

    /** The device's IPv4 address on its active interface, "" when it has none. */
    fun getIpAddress(): String {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces() ?: return "") {
                for (address in networkInterface.inetAddresses) {
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            return ""
        }
        return ""
    }

    private fun error(message: String): ErrorMessage {
        val apiError = ApiError()
        apiError.userTitle = "Atenção"
        apiError.userMessage = message
        return ErrorMessage(true, true, apiError)
    }

    private fun show(activity: Activity, error: ErrorMessage) {
        AlertDialog.Builder(activity)
            .setTitle(error.message.userTitle)
            .setMessage(error.message.userMessage)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
