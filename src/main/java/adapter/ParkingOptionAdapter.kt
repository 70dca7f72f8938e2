/*
 * Shows a list of payment options as rows with a title and a description. updateItems swaps the
 * list's contents in place and redraws every row. Each row's click reports its current position
 * and the option bound to it through Listener.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.PaymentOption
import br.com.renvavex.bikevitoria.R

/** The payment options of the chosen rate; a tap hands the option and its position to the listener. */
class ParkingOptionAdapter(
    private val items: ArrayList<PaymentOption>,
    private val context: Context,
    private val listener: Listener
) : RecyclerView.Adapter<ParkingOptionAdapter.Holder>() {

    interface Listener {
        fun onParkingOptionSelected(index: Int, outro: PaymentOption)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_option_title)
        val description: TextView = view.findViewById(R.id.tv_option_description)
    }

    /**
     * This clears and refills the ArrayList passed to the constructor, so the caller's list
     * changes too. notifyDataSetChanged redraws every row, because no per-item change is worked
     * out.
     */
    fun updateItems(options: List<PaymentOption>) {
        items.clear()
        items.addAll(options)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_parking_option, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = items[position]
        holder.title.text = option.name
        holder.description.text = option.description
        // adapterPosition is read when the row is tapped, not when it is bound, so it stays right
        // after rows move. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.onParkingOptionSelected(holder.adapterPosition, option) }
    }
}
