/*
 * Serves a BikeFragment in two ways. As an Observer it stores the emitted Vehicle or Ticket in the
 * fragment and moves the vehicle ViewPager to that item's adapter position. As a Play services
 * failure listener it launches the resolution of a resolvable error with request code 122.
 */
package app.map

import android.content.IntentSender
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.model2.Ticket
import app.model2.Vehicle
import br.com.renvavex.bikevitoria.R

class TicketObserver(fragment: BikeFragment) : Observer<Any?>, com.google.android.gms.tasks.OnFailureListener {
    private val fragment: BikeFragment = fragment

    /**
     * Acts only on a ResolvableApiException whose status has a resolution and while the fragment
     * has an activity; a failed intent send is dropped without action.
     */
    override fun onFailure(e: Exception) {
        val bikeFragment: Fragment = fragment
        if (e is com.google.android.gms.common.api.ResolvableApiException) {
            try {
                val activity = bikeFragment.activity
                if (activity != null) {
                    val status = e.status
                    if (status.hasResolution()) {
                        val pendingIntent = status.resolution
                        com.google.android.gms.common.internal.Preconditions.checkNotNull(pendingIntent)
                        activity.startIntentSenderForResult(pendingIntent!!.intentSender, 122, null,
                            0, 0, 0)
                    }
                }
            } catch (sendEx: IntentSender.SendIntentException) {
            }
        }
    }

    /**
     * Any value that is not a Vehicle is cast to Ticket, so a null or other type throws here,
     * outside the try.
     */
    override fun onChanged(newTicket: Any?) {
        if (newTicket is Vehicle) {
            fragment.selectedVehicle = newTicket
        } else {
            fragment.selectedTicket = newTicket as Ticket
        }
        var newPosition = 0
        // The selection is already stored in the fragment; if the position lookup or pager update
        // throws, the exception is swallowed and currentPosition keeps its old value.
        try {
            newPosition = fragment.getVehicleAdapter().positionOf(newTicket)
            val vpVehicle: ViewPager = fragment.viewRoot.findViewById(R.id.vp_vehicle)
            vpVehicle.currentItem = newPosition
            fragment.currentPosition = newPosition
        } catch (e: Exception) {
        }
    }
}
