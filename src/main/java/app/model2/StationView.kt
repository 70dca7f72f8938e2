package app.model2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.map.MapsFragment
import app.parse.PreferenceStore
import app.payment.UiHelpers
import br.com.renvavex.bikevitoria.R
import com.google.android.material.checkbox.MaterialCheckBox
import refs.Holder
import logging.Callback

data class StationView(
    var inflater: LayoutInflater,
    var item: Any,
    var viewGroup: ViewGroup,
    var buttonCallback: Callback,
    var mapsFragment: MapsFragment,
    var appPreferenceHelper: PreferenceStore
) {
    /**
     * Loaded once per instance, at construction, from the inflater's context.
     */
    val mAnimationUp: Animation = AnimationUtils.loadAnimation(
        inflater.context, R.anim.card_flip
    )

    /**
     * Read once at construction, so later preference changes are not reflected here.
     */
    val language = appPreferenceHelper.screenLanguages

    /**
     * The pager's page in the bike builds, which hand every item here. A station gets its card: its
     * row as the stations list shows it (favourite box), reserving or taking a bike and its bikes,
     * each sent to buttonCallback with the station. A ticket or a vehicle gets the card of its kind,
     * as the pager builds it in the other builds.
     */
    fun createView(): View {
        val station = item
        if (station !is CytaDor) {
            return if (station is Ticket || (station as Vehicle).type == "B")
                BikeView(inflater, station, viewGroup, buttonCallback, mapsFragment, appPreferenceHelper).createView()
            else CarView(inflater, station, viewGroup, buttonCallback, mapsFragment, appPreferenceHelper).createView()
        }
        val card = Holder<View>()
        card.value = inflater.inflate(R.layout.item_station_card, viewGroup, false)
        val view = card.value!!
        UiHelpers.helper.bindStationView(view.context, view, station)
        view.findViewById<MaterialCheckBox>(R.id.btn_favorite).setOnClickListener(ItemActionClickListener(this, card, station, 0))
        view.findViewById<View>(R.id.tv_reserve_station_bike).setOnClickListener(ActionClickListener(this, 1))
        view.findViewById<View>(R.id.tv_take_station_bike).setOnClickListener(ClickHandler(this, 0))
        view.findViewById<View>(R.id.tv_list_station_bike).setOnClickListener(ClickHandler2(this, 1))
        return view
    }
}
