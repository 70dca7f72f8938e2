package app.adapter

import android.view.View
import app.adapters.TicketAdapter
import app.model.BikeStatus
import app.model2.Country
import app.model2.Ticket

/**
 * A country row's tap: hands the row's position and country to the adapter's selection callback.
 * A bike ticket's reserve button: asks the host screen for the step the ticket's state offers
 * (cancel a reservation, report a problem during a trip, or reserve a bike).
 */
class CountryClickListener private constructor(
    private val adapter: Any,
    private val position: Int,
    private val item: Any
) : View.OnClickListener {

    constructor(adapter: CountryAdapter, position: Int, country: Country) : this(adapter as Any, position, country as Any)

    constructor(ticket: Ticket, adapter: TicketAdapter, position: Int) : this(adapter as Any, position, ticket as Any)

    override fun onClick(view: View?) {
        if (adapter is TicketAdapter) {
            val ticket = item as Ticket
            adapter.listener.onPaymentRequested(ticket, when (ticket.status.state) {
                "RESERVED" -> BikeStatus.RESERVED_CANCEL
                "TRIP" -> BikeStatus.PROBLEMS_LIST
                else -> BikeStatus.RESERVED
            })
            return
        }
        (adapter as CountryAdapter).onCountrySelected(position, item as Country)
    }
}
