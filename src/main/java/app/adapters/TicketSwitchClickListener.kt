package app.adapters

import android.view.View
import app.model2.Ticket

/**
 * A bike ticket's automatic-renewal switch: hands the row's position, ticket and the switch's new state
 * to the host screen, which sends the renewal on or off.
 */
class TicketSwitchClickListener(
    private val adapter: TicketAdapter,
    private val position: Int,
    private val item: Ticket,
    private val holder: TicketAdapter.TicketViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onRenewToggled(position, item, holder.renewSwitch.isChecked)
    }
}
