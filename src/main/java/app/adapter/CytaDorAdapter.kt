package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.CytaDor
import br.com.renvavex.bikevitoria.R

/**
 * The stations list (CytaDorFragment, CytaDorListFragment): name, address and free bikes per row, a
 * favourite check that hands the new state to onClickFavorite, a row click to onItemClick, and a
 * filter on the name or address (the search field).
 */
class CytaDorAdapter(
    private val context: Context,
    stations: MutableList<CytaDor>,
    private val onClickFavorite: (Boolean, CytaDor) -> Unit,
    private val onItemClick: (Int, CytaDor) -> Unit
) : RecyclerView.Adapter<CytaDorAdapter.CytaDorViewHolder>(), Filterable {

    private var allStations: List<CytaDor> = ArrayList(stations)
    private var shown: List<CytaDor> = ArrayList(stations)

    class CytaDorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val address: TextView = view.findViewById(R.id.tv_station_address)
        val bikes: TextView = view.findViewById(R.id.tv_station_bikes)
        val favorite: CheckBox = view.findViewById(R.id.cb_favorite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CytaDorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_station, parent, false))

    override fun onBindViewHolder(holder: CytaDorViewHolder, position: Int) {
        val station = shown[position]
        holder.name.text = station.name
        holder.address.text = station.address
        holder.bikes.text = context.getString(R.string.station_bikes, station.bikeQuantity ?: 0, station.availableSpot ?: 0)
        holder.favorite.setOnCheckedChangeListener(null)
        holder.favorite.isChecked = station.favoriteStation == true
        holder.favorite.setOnCheckedChangeListener { _, checked -> onClickFavorite(checked, station) }
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition, station) }
    }

    override fun getItemCount() = shown.size

    fun updateList(list: List<CytaDor>) {
        allStations = ArrayList(list)
        shown = ArrayList(list)
        notifyDataSetChanged()
    }

    fun setItems(list: ArrayList<CytaDor>) = updateList(list)

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString()?.trim().orEmpty()
            val found = if (text.isEmpty()) allStations else allStations.filter {
                it.name.orEmpty().contains(text, true) || it.address.orEmpty().contains(text, true)
            }
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<CytaDor>
            notifyDataSetChanged()
        }
    }
}
