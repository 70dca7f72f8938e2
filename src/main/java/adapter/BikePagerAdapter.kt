package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MapCallback
import app.model2.Position
import br.com.renvavex.bikevitoria.R

/** The station's dock positions, one page each (ChooseBikeActivity's pager). */
class BikePagerAdapter(
    private val context: Context,
    private val positions: List<Position>,
    private val callback: MapCallback
) : RecyclerView.Adapter<BikePagerAdapter.PositionHolder>() {

    class PositionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tv_position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PositionHolder(LayoutInflater.from(context).inflate(R.layout.item_bike_position, parent, false))

    override fun onBindViewHolder(holder: PositionHolder, position: Int) {
        val item = positions[position]
        holder.number.text = context.getString(R.string.posicao_bike, item.positionNumber.toString())
    }

    override fun getItemCount() = positions.size
}
