package app.adapter

import android.view.View
import app.adapters.VehicleAdapter2
import app.model2.Vehicle

/**
 * Row taps of the list adapters, chosen by action: 2 is a registered vehicle's card (the plate list
 * hands the vehicle on to the park tab). Case 1 (the bike tickets' return button) joins with its
 * adapter.
 */
class ActionClickListener(
    private val adapter: Any,
    private val position: Int,
    private val item: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            2 -> (adapter as VehicleAdapter2).listener.onVehicleSelected(item as Vehicle)
        }
    }
}
