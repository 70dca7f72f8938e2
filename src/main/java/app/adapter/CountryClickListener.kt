package app.adapter

import android.view.View
import app.model2.Country

/** A country row's tap: hands the row's position and country to the adapter's selection callback. */
class CountryClickListener(
    private val adapter: CountryAdapter,
    private val position: Int,
    private val country: Country
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.onCountrySelected(position, country)
    }
}
