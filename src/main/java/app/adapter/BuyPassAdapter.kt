/*
 * Shows a list of Rate entries as tappable cards in a RecyclerView, one inflated item_buy_pass row
 * per entry. onCreateViewHolder inflates a row and its holder looks up the child views once.
 * onBindViewHolder then fills those views from passes[position] and sends card taps to
 * clickListener with that Rate. The adapter reads the mutable passes list directly, so whoever
 * changes it must notify the adapter for the RecyclerView to redraw.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model2.Rate
import br.com.renvavex.bikevitoria.R

class BuyPassAdapter(var passes: MutableList<Rate>, val context: Context, var clickListener: ItemClickListener<Rate>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_buy_pass, parent, false)
        return BuyPassViewHolder(v)
    }

    override fun onBindViewHolder(viewH: RecyclerView.ViewHolder, position: Int) {
        val holder = viewH as BuyPassViewHolder
        val rate = passes[position]
        // tvCad shows the rate's price and tvExpiresDate shows its description text.
        holder.tvCad.text = rate.price
        holder.tvExpiresDate.text = rate.description
        // Comparing with == true makes a null childrenTicket count as false. Both branches set a
        // colour because holders are recycled, and a reused gray row would otherwise stay gray.
        if (rate.childrenTicket == true) {
            holder.clPass.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray))
        } else {
            holder.clPass.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        holder.tvTicketTitle.text = rate.title
        // The ticket button is hidden on every row.
        holder.btnTicket.visibility = View.GONE

        // The listener is replaced on each bind and captures this row's Rate, so a recycled holder
        // reports the item it currently shows.
        holder.cvPass.setOnClickListener { v ->
            clickListener.onItemClick(v, rate)
        }
    }

    override fun getItemCount(): Int {
        return passes.size
    }

    inner class BuyPassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvExpiresDate: TextView = view.findViewById(R.id.tv_title_date_expires)
        val tvTicketTitle: TextView = view.findViewById(R.id.tv_title_ticket)
        val tvCad: TextView = view.findViewById(R.id.tv_cad)
        val cvPass: CardView = view.findViewById(R.id.cv_pass)
        val btnTicket: AppCompatImageButton = view.findViewById(R.id.img_ticket)
        val clPass: ConstraintLayout = view.findViewById(R.id.cl)
    }

    /**
     * Both arguments are nullable, so implementations must handle null.
     */
    interface ItemClickListener<T> {
        fun onItemClick(view: View?, item: T?)
    }
}
