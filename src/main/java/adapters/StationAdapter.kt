/*
 * Keeps two lists: allStations, the full set, and shown, the rows on screen. updateList resets
 * both. The filter builds a subset of allStations and publishes it into shown. Binding hands row
 * content to UiHelpers and wires up the favourite checkbox and the row tap.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.model2.CytaDor
import app.model2.ItemActionClickListener
import app.payment.UiHelpers
import br.com.renvavex.bikevitoria.R
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * The stations list (CytaDorFragment, CytaDorListFragment; both name it CytaDorAdapter): each row filled by
 * UiHelpers' station binder, the favourite check handing its new state to clickHandler (ItemActionClickListener
 * case 1), a row click to onItemClick, and a filter on the name or address (the search field).
 */
class StationAdapter(
    private val context: Context,
    stations: MutableList<CytaDor>,
    onClickFavorite: FavoriteClickHandler,
    private val onItemClick: (Int, CytaDor) -> Unit
) : RecyclerView.Adapter<StationAdapter.ViewHolder>(), Filterable {

    fun interface FavoriteClickHandler {
        fun onFavorite(selected: Boolean, station: CytaDor)
    }

    /** The favourite callback, as ItemActionClickListener case 1 reads it. */
    @JvmField val clickHandler: FavoriteClickHandler = onClickFavorite

    /**
     * Both lists are copies, so later changes to the constructor's list do not reach the adapter;
     * only updateList replaces them.
     */
    private var allStations: List<CytaDor> = ArrayList(stations)
    private var shown: List<CytaDor> = ArrayList(stations)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_station, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val station = shown[position]
        UiHelpers.helper.bindStationView(context, holder.itemView, station)
        holder.itemView.findViewById<MaterialCheckBox>(R.id.btn_favorite)
            .setOnClickListener(ItemActionClickListener(this, holder, station, 1))
        // The position is read at tap time and indexes shown, the filtered list, not allStations.
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition, station) }
    }

    override fun getItemCount() = shown.size

    /**
     * Replacing both lists drops any active filter until the filter runs again.
     */
    fun updateList(list: List<CytaDor>) {
        allStations = ArrayList(list)
        shown = ArrayList(list)
        notifyDataSetChanged()
    }

    fun setItems(list: ArrayList<CytaDor>) = updateList(list)

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Null or whitespace-only text becomes an empty string, which shows every station; for
            // example "  " trims to "".
            val text = constraint?.toString()?.trim().orEmpty()
            val found = if (text.isEmpty()) allStations else allStations.filter {
                // Matches a case-insensitive substring of the name or the address, with a null
                // field counting as empty. For example "centro" matches the address "Rua do
                // Centro".
                it.name.orEmpty().contains(text, true) || it.address.orEmpty().contains(text, true)
            }
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Only this main-thread step replaces shown. The cast relies on values being the List
            // built in performFiltering.
            shown = results.values as List<CytaDor>
            notifyDataSetChanged()
        }
    }
}
