package app.adapter

import android.view.View
import app.adapters.BikeTicketAdapter
import app.model2.Ticket

/**
 * A row of the ticket screen's pass list (BikeTicketAdapter, kind 1): hands the row's ticket to the
 * screen, which shows it in detail.
 */
class BikeTicketBuyClickListener(
    private val adapter: Any,
    private val position: Int,
    private val item: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            else -> (adapter as BikeTicketAdapter).listener.onBuyClicked(item as Ticket)
        }
    }
}
