/*
 * Appends one ride to the history fragment's adapter, then redraws the whole list.
 */
package app.history

import app.model2.BikeRide

class AddHistoryItemAction(private val fragment: UsageExtractFragment) : (BikeRide) -> Unit {

    override fun invoke(bikeRide: BikeRide) {
        this.fragment.adapter.items.add(bikeRide)
        this.fragment.adapter.notifyDataSetChanged()
    }
}
