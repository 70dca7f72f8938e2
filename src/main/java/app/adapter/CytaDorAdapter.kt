/*
 * Shows one page per dock Position, labelling each with its number through the posicao_bike
 * string. The list is fixed at construction. A tap goes through DialogClickListener with kind 2.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MapCallback
import app.model2.DialogClickListener
import app.model2.Position
import br.com.renvavex.bikevitoria.R

/**
 * The station's dock positions, one page each (ChooseBikeActivity's pager, which names it BikePagerAdapter).
 * A tap on a page hands its position to the listener (DialogClickListener case 2).
 */
class CytaDorAdapter(
    private val context: Context,
    private val positions: List<Position>,
    @JvmField val listener: MapCallback
) : RecyclerView.Adapter<CytaDorAdapter.CytaDorViewHolder>() {

    class CytaDorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tv_position)

        companion object {
            const val viewType = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CytaDorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bike_position, parent, false))

    override fun onBindViewHolder(holder: CytaDorViewHolder, position: Int) {
        val item = positions[position]
        // getString fills the string's format argument with positionNumber as text; for example 3
        // becomes "3".
        holder.number.text = context.getString(R.string.posicao_bike, item.positionNumber.toString())
        // Each bind makes a new DialogClickListener that carries this adapter and the bound
        // Position, so a tap needs no position lookup. Its third argument, 2, picks the case.
        holder.itemView.setOnClickListener(DialogClickListener(this, item, 2))
    }

    override fun getItemCount() = positions.size
}
