/*
 * Builds ViewPager pages from a mixed list of Ticket, CytaDor and Vehicle items. instantiateItem
 * picks a builder: StationView for the listed city flavors, BikeView for tickets or type "B"
 * vehicles, and CarView otherwise. Each builder receives the same button callback, map fragment
 * and preference store. The page View doubles as the pager's key object, which is why
 * isViewFromObject compares identity and destroyItem removes it directly. updateItems replaces the
 * list, and because getItemPosition always answers POSITION_NONE, every page is rebuilt
 * afterwards.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import logging.Callback
import app.map.MapsFragment
import app.model2.CytaDor
import app.model2.BikeView
import app.model2.CarView
import app.model2.StationView
import app.model2.Ticket
import app.model2.Vehicle
import app.parse.PreferenceStore
import app.city.FlavorHelper as AppHelper

class VehiclePagerAdapter
    (
    var activity: Activity,
    var mapsFragment: MapsFragment,
    var rentalCallback: PreferenceStore,
    var buttonCallback: Callback
) :
    PagerAdapter() {

    // Entries may be of different types. The lookups below cast each entry according to the type
    // of the item being searched for.
    var items = ArrayList<Any>()

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    // Falls back to the first page when the item cannot be found
    fun findItemPosition(item: Any): Int {
        // Each branch assumes every entry has the searched item's type. first throws when nothing
        // matches, and a cast throws on a mixed list, and both are swallowed here. For example,
        // with items [Ticket 5, Ticket 9], searching for Ticket 9 returns 1.
        try {
            if (items.size > 0) {
                val position: Int = when (item) {
                    is Ticket -> {
                        val position =
                            items.first { ticket -> (ticket as Ticket).ticketId == (item as Ticket).ticketId }
                        items.indexOf(position)
                    }
                    is CytaDor -> {
                        // Stations are matched by stationId, and item is already smart-cast to
                        // CytaDor.
                        val position =
                            items.first { station -> (station as CytaDor).stationId == item.stationId }
                        items.indexOf(position)
                    }
                    else -> {
                        // Any other item is treated as a Vehicle and matched by licensePlate.
                        val position =
                            items.first { vehicle -> (vehicle as Vehicle).licensePlate == (item as Vehicle).licensePlate }
                        items.indexOf(position)
                    }
                }
                return position
            }
        } catch (e: Exception) {
        }
        return 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Tickets are titled by their ticketType. Every other entry must be a Vehicle, which is
        // titled by its plate.
        return if (items[position] is Ticket) {
            (items[position] as Ticket).ticketType
        } else {
            (items[position] as Vehicle).licensePlate
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(activity)
        val item = items[position]
        // The flavor check comes first, so in those flavors every item, whether ticket or vehicle,
        // gets a StationView.
        val layout: View? = when {
            AppHelper.isBicicletar()
                    || AppHelper.isBikeBh()
                    || AppHelper.isBikeVitoria()
                    || AppHelper.isBikeSantos()
                    || AppHelper.isUfjf()
                    || AppHelper.isMarica() -> {
                val viewCallback = buttonCallback
                val mapsFragment = mapsFragment
                val rentalCallback = rentalCallback
                StationView(inflater, item, container, viewCallback, mapsFragment, rentalCallback)
                    .createView()
            }
            // Only Vehicles with type "B" reach BikeView this way. The else branch casts to
            // Vehicle, so any other type of item must not arrive there.
            item is Ticket
                    || (item is Vehicle && (item as Vehicle).type == "B") -> {
                val viewCallback = buttonCallback
                val mapsFragment = mapsFragment
                val rentalCallback = rentalCallback
                BikeView(inflater, item, container, viewCallback, mapsFragment, rentalCallback)
                    .createView()
            }
            else -> {
                val viewCallback = buttonCallback
                val mapsFragment = mapsFragment
                val rentalCallback = rentalCallback
                CarView(inflater, item as Vehicle, container, viewCallback, mapsFragment, rentalCallback)
                    .createView()
            }

        }

        if (layout == null) {
            return super.instantiateItem(container, position)
        }
        // The view is added to the container and returned as the key object, which matches the
        // identity check in isViewFromObject.
        container.addView(layout)
        return layout
    }

    // Forces the pager to recreate every page on notifyDataSetChanged
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The object here is the View returned by instantiateItem.
        collection.removeView(view as View?)
    }

    fun updateItems(list: ArrayList<Any>) {
        // The entries are copied into this adapter's own list, so later edits to the caller's list
        // don't reach the pager until the next updateItems call.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
