/*
 * Lists countries with flag, name, short name and code, and narrows the list through a Filterable
 * search. The adapter keeps the full countries list and a filteredCountries list that binding and
 * item count read. CountryFilter builds a new list from countries in performFiltering, and
 * publishResults swaps that list in and redraws. Tapping a row passes the adapter, the row's
 * position and its country to a CountryClickListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.contract.NamedCallable
import app.image.ImageLoader
import app.model2.Country
import app.util.AppHelper
import br.com.renvavex.bikevitoria.R
import java.util.Locale

class CountryAdapter(
    private val context: Context,
    private val countries: ArrayList<Country>,
    val onCountrySelected: (Int, Country) -> Unit,
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>(), Filterable {

    /**
     * Starts as the very same list object as countries, so the full list shows until a filter
     * result replaces the reference. It is only reassigned, never copied.
     */
    var filteredCountries: ArrayList<Country> = countries
    private val filter: CountryFilter = CountryFilter()

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val countryData: Country = filteredCountries[position]
        val src = countryData.flag
        src?.let {
            val flagView: ImageView = holder.itemView.findViewById(R.id.img_flag)
            if (it.isNotEmpty()) {
                try {
                    ImageLoader.instance().load(it).into(flagView, null)
                } catch (e: Exception) {
                    // a failed image load leaves the view unchanged
                }
            }
        }
        if (src.isNullOrEmpty()) {
            // No flag: a recycled row must not keep the previous country's flag.
            holder.itemView.findViewById<ImageView>(R.id.img_flag).setImageDrawable(null)
        }
        // Shown as the name followed by the short name in parentheses, for example Brasil (BR). A
        // null part prints as the text null through the string template.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text =
            "${countryData.name} (${countryData.shortName})"

        holder.itemView.findViewById<TextView>(R.id.tv_code).text = "${countryData.countryCode}"




        // The listener is built again on each bind, so the position and country it carries match
        // what the row now shows. The position is an index into filteredCountries, not into
        // countries.
        holder.itemView.findViewById<ConstraintLayout>(R.id.ll_country)
            .setOnClickListener(CountryClickListener(this, position, countryData))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_flag, parent, false)
        )
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return filteredCountries.size
    }

    inner class CountryViewHolder(view: View): RecyclerView.ViewHolder(view){

    }

    inner class CountryFilter: Filter() {
        /**
         * A null constraint skips the search and returns an empty list, so no rows show. Otherwise
         * the query is trimmed and lowercased before matching.
         */
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            val results = FilterResults()
            var filter: ArrayList<Country> = arrayListOf()
            sequence?.let {
                val search = sequence.toString().trim().lowercase(Locale.getDefault())
                // A country is kept when the query appears as a substring of its accent-stripped
                // name, its accent-stripped country code, or its short name.
                filter = countries.filter {
                    val normalizedTitle: String = it.name?.let { name -> AppHelper.stripAccents(name) }!!
                    normalizedTitle.indexOf(search) > -1
                            || it.countryCode?.let { id ->
                            AppHelper.stripAccents(id).indexOf(search)
                    }!! > -1
                            || it.shortName.toString().indexOf(search) > -1

                } as ArrayList<Country>
            }

            results.values = filter
            results.count = filter.size

            return results
        }


        /**
         * Replacing the list and calling notifyDataSetChanged redraws every row, because no
         * per-item changes are worked out.
         */
        override fun publishResults(sequence: CharSequence?, filterResults: FilterResults) {
            filteredCountries = filterResults.values as ArrayList<Country>
            notifyDataSetChanged()
        }
    }

}
