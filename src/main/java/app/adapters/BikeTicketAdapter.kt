/*
 * Shows bike tickets as rows in a RecyclerView. onCreateViewHolder inflates the item_ticket_bike
 * layout into a BikeTicketViewHolder, which finds its views once. onBindViewHolder fills the
 * title, expiry date and subtitle from the ticket at that position and wires the buy area. The
 * tickets list is a public var read by both getItemCount and onBindViewHolder, so whatever
 * replaces or edits it decides which rows exist.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeTicketBuyClickListener
import app.model2.Ticket
import app.parse.PreferenceStore
import br.com.renvavex.bikevitoria.R

class BikeTicketAdapter(
    var tickets: ArrayList<Ticket>, val context: Context,
    preferenceStore: PreferenceStore,
    var listener: BikeTicketActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val automaticRenovation =
        preferenceStore.screenLanguages?.firstOrNull { it.name == "AUTOMATIC_RENOVATION" }

    /**
     * The cast holds because onCreateViewHolder only ever returns BikeTicketViewHolder; any other
     * holder type would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BikeTicketViewHolder).apply {
            val item = tickets[position]
            title.text = item.ticketType
            expiresDate.text = item.expires
            subtitle.text = item.subtitle;

            // The buy area's click handler receives this adapter, the position at bind time, the
            // ticket and the constant 1.
            buyLayout.setOnClickListener(BikeTicketBuyClickListener(this@BikeTicketAdapter, position, item, 1))
        }
    }

    class BikeTicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title_ticket)
        val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)
        val expiresDate: TextView = itemView.findViewById(R.id.tv_title_date_expires)
        val buyLayout: ConstraintLayout = itemView.findViewById(R.id.cl_buy)

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_ticket_bike, parent, false)
        return BikeTicketViewHolder(view)
    }

    override fun getItemCount() = tickets.size

    interface BikeTicketActionListener {
        fun onBuyClicked(item: Ticket)
    }
}
