/*
 * Lists rates as rows of title, description and price text. Each click passes the tapped row's
 * position and its rate to Listener. items is public and this class has no update method, so any
 * change to it needs a notify call from outside.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.Rate
import br.com.renvavex.bikevitoria.R

/** The rates of the chosen zone; a tap hands the rate and its position to the listener. */
class RateOptionAdapter(
    val items: ArrayList<Rate>,
    private val context: Context,
    private val listener: Listener
) : RecyclerView.Adapter<RateOptionAdapter.Holder>() {

    interface Listener {
        fun onRateSelected(index: Int, outro: Rate)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_option_title)
        val description: TextView = view.findViewById(R.id.tv_option_description)
        val price: TextView = view.findViewById(R.id.tv_option_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_rate_option, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val rate = items[position]
        holder.title.text = rate.title
        holder.description.text = rate.description
        holder.price.text = rate.price
        // adapterPosition is read at tap time and can be NO_POSITION (-1) during a removal. The
        // rate comes from the bound row.
        holder.itemView.setOnClickListener { listener.onRateSelected(holder.adapterPosition, rate) }
    }
}
