/*
 * Serves as one shared callback object for LiveData, dialog and Sentry setup, and casts the
 * untyped first and second values to what each callback needs. configure() joins the two values
 * into a release name. onDialogAction() locks the current vehicle page, asks the fragment's
 * presenter to deactivate the vehicle when the device is online, and resets that vehicle's parking
 * timer. onChanged() is the only method that reads kind, and it chooses between the
 * payment-history activity and the tab-history fragment. Callers must pair kind and the captured
 * values correctly, because a mismatch fails with a ClassCastException.
 */
package app.payment3

import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.Observer
import dialog.AlertDialogHelper
import dialogs.DialogAction
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkManager
import app.payment.PassViewModel
import app.payment.Constants as TimerStore
import app.history.TabHistoryFragment
import app.model2.PurchaseScreen
import app.model2.Vehicle
import app.capture.support.SdkConfig
import app.api.usage.UsageTokenParams as VehicleRequest
import app.response.VehicleEnvelope as HistoryItem
import app.map.MapsFragment as VehicleFragment
import br.com.renvavex.plataformamobc.utils.alarm.AlarmWorker as TimerWorker
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions
import kotlin.jvm.internal.Ref

// Shared callback; kind selects which behaviour applies to the captured first and second values.
class CallbackAdapter(@JvmField val first: Any, @JvmField val second: Any, @JvmField val kind : Int)
    : Observer<Any?>, AlertDialogHelper.DialogListener, Sentry.OptionsConfiguration<SentryAndroidOptions>
{
    override fun configure (sentryOptions : SentryAndroidOptions) {
        sentryOptions.release = (first as String) + "@" + (second as String)
        sentryOptions.beforeSend = SdkConfig.config
    }

    /**
     * Runs the same steps for whatever dialog and action are passed in. Here first must be the
     * vehicle fragment and second must be a Ref holding the Vehicle.
     */
    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) {
        val fragment = first as VehicleFragment
        @Suppress("UNCHECKED_CAST")
        val vehicle = second as Ref.ObjectRef<Vehicle>
        // The page is the child of the pager at currentPage, and the ViewGroup index getter throws
        // if that index is out of range.
        val pager = fragment.viewRoot.findViewById<ViewPager>(R.id.vp_vehicle)
        val page = pager[fragment.currentPage]
        // While the request is pending, the progress bar is shown and the three action buttons are
        // disabled and greyed out, so they cannot be tapped twice.
        if (page.findViewById<ProgressBar>(R.id.progressBar) != null) {
            page.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }
        val renewButton = page.findViewById<TextView>(R.id.tv_renew_vehicle)
        if (renewButton != null) {
            renewButton.isEnabled = false
            renewButton.setTextColor(ContextCompat.getColor(renewButton.context, R.color.semi_gray))
        }
        val deactivateButton = page.findViewById<TextView>(R.id.tv_desative_vehicle)
        if (deactivateButton != null) {
            deactivateButton.isEnabled = false
            deactivateButton.setTextColor(ContextCompat.getColor(deactivateButton.context, R.color.semi_gray))
        }
        val addTimeButton = page.findViewById<TextView>(R.id.tv_add_time_vehicle)
        if (addTimeButton != null) {
            addTimeButton.isEnabled = false
            addTimeButton.setTextColor(ContextCompat.getColor(addTimeButton.context, R.color.semi_gray))
        }
        // Only the offline branch sets this flag. An exception therefore leaves it false, and the
        // timer is still reset below.
        var offline = false
        try {
            val context = fragment.requireContext()
            // Only an active network that reports isConnected counts as online. A null
            // activeNetworkInfo is treated as offline.
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                // usageToken becomes the text "null" when the vehicle has no usage. An empty
                // session userToken is replaced by defaultToken. On this path the buttons stay
                // disabled and the progress bar stays visible.
                fragment.presenter.requestDeactivation(
                    VehicleRequest(
                        mapOf(
                            "usageToken" to (vehicle.element.usage?.usageToken).toString(),
                            "imei" to fragment.session.imei,
                            "userToken" to if (fragment.session.userToken == "") fragment.session.defaultToken else fragment.session.userToken,
                            "globalid" to fragment.globalId
                        )
                    )
                )
            } else {
                // Offline undoes the locking done above by hiding the progress bar and re-enabling
                // the buttons in the primary colour, then tells the user that there is no
                // connection.
                offline = true
                if (page.findViewById<ProgressBar>(R.id.progressBar) != null) {
                    page.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
                val renewAgain = page.findViewById<TextView>(R.id.tv_renew_vehicle)
                if (renewAgain != null) {
                    renewAgain.isEnabled = true
                    renewAgain.setTextColor(ContextCompat.getColor(renewAgain.context, R.color.colorPrimary))
                }
                val deactivateAgain = page.findViewById<TextView>(R.id.tv_desative_vehicle)
                if (deactivateAgain != null) {
                    deactivateAgain.isEnabled = true
                    deactivateAgain.setTextColor(ContextCompat.getColor(deactivateAgain.context, R.color.colorPrimary))
                }
                val addTimeAgain = page.findViewById<TextView>(R.id.tv_add_time_vehicle)
                if (addTimeAgain != null) {
                    addTimeAgain.isEnabled = true
                    addTimeAgain.setTextColor(ContextCompat.getColor(addTimeAgain.context, R.color.colorPrimary))
                }
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.alert))
                    .setMessage(fragment.getString(R.string.message_internet_connection))
                    .setPositiveButton(fragment.getString(R.string.ok)) { _, _ -> }
                    .show()
            }
        } catch (e: Exception) {
            // This also catches requireContext() failing when the fragment is detached. In that
            // case the deactivation request is skipped, but the timer reset below still runs.
            Log.e("Plataforma", "Error: ", e)
        }
        // The timer is reset unless the device was found offline. Work is cancelled only while a
        // context is available.
        val timer = fragment.session.timers[vehicle.element.id] as TimerStore.ParkingTimer?
        if (timer != null && !offline) {
            // The worker's static session is set before the timer changes. Then the scheduled work
            // tagged with the plate is cancelled, so no timer work stays pending for the stopped
            // vehicle.
            TimerWorker.session = fragment.session
            timer.running = false
            timer.elapsedMillis = 0L
            val context = fragment.context
            if (context != null) {
                WorkManager.getInstance(context).cancelAllWorkByTag(timer.licensePlate)
            }
        }
    }

    /**
     * A LiveData observer, where t is the emitted value. Any kind other than 0 takes the
     * tab-history branch.
     */
    override fun onChanged(t : Any?) {
        when (kind) {
            // The pager moves to its first page before the screen is pushed into sessionLiveData,
            // so observers of that LiveData run with page 0 already selected.
            0 -> {
                val activity = first as PaymentHistoryActivity
                val model = second as PassViewModel
                val item = t as PurchaseScreen
                (activity.findCachedViewById(R.id.vp_container) as ViewPager).currentItem = 0
                model.sessionLiveData.setValue(item)
            }
            else -> {
                // viewPager must already be set, or the !! throws a NullPointerException.
                val fragment = first as TabHistoryFragment
                val model = second as PassViewModel
                val item = t as HistoryItem
                fragment.viewPager!!.currentItem = 0
                model.selectItem(item)
            }
        }
    }
}
