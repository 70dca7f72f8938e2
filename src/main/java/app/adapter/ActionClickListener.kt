package app.adapter

import android.view.View
import app.adapters.TicketAdapter
import app.adapters.VehicleAdapter2
import app.model.BikeStatus
import app.model2.Ticket
import app.model2.Vehicle

/**
 * Row taps of the list adapters, chosen by action: 2 is a registered vehicle's card (the plate list
 * hands the vehicle on to the park tab); 1 is a bike ticket's take button.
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
            // A bike ticket's "retirar": take a bike with this pass.
            1 -> (adapter as TicketAdapter).listener.onPaymentRequested(item as Ticket, BikeStatus.AVAILABLE)
        }
    }
}
