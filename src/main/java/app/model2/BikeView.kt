package app.model2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.map.MapsFragment
import app.parse.AppUtils
import app.parse.PreferenceStore
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import logging.Callback

data class BikeView(
    var inflater: LayoutInflater,
    var item: Any,
    var viewGroup: ViewGroup,
    @JvmField var buttonCallback: Callback,
    var mapsFragment: MapsFragment,
    var appPreferenceHelper: PreferenceStore
) {
    /**
     * Loaded once from the inflater's context, at construction.
     */
    var cardFlipAnimation: Animation = AnimationUtils.loadAnimation(inflater.context, R.anim.card_flip)
    /**
     * A snapshot of the preferences taken at construction. Later preference changes are not seen
     * here.
     */
    val bikes: ArrayList<ScreenLanguages> = appPreferenceHelper.getScreenLanguages()

    /**
     * The pager's page for a bike ticket or a bike in use. A ticket offers the unlock and a pass
     * purchase; a bike shows its number and finishing the ride, and its back (turned by the "more"
     * icons, the side kept per bike in Constants.timerCache as the car cards do) the unlocks over
     * Bluetooth or outside a station. Every action goes to buttonCallback.
     */
    fun createView(): View {
        val current = item
        if (current is Ticket) {
            val card = inflater.inflate(R.layout.item_ticket_card, viewGroup, false)
            card.findViewById<TextView>(R.id.tv_ticket_type).text = current.ticketType
            card.findViewById<View>(R.id.tv_unlock_ticket).setOnClickListener(ActionClickListener2(this, current, 0))
            card.findViewById<View>(R.id.tv_buy_pass).setOnClickListener(DispatchClickListener(this, current, 0))
            return card
        }
        val bike = current as Vehicle
        if (bike.singlePass) {
            // The single ride without a pass, titled by its screen text (BIKE_CARD_AVULSO): its button is ActionClickListener case 0.
            val card = inflater.inflate(R.layout.item_ticket_card, viewGroup, false)
            card.findViewById<TextView>(R.id.tv_ticket_type).text = bikes.firstOrNull { it.name == AppUtils.toScreenName(39) }?.title
            card.findViewById<View>(R.id.tv_unlock_ticket).setOnClickListener(ActionClickListener(this, 0))
            card.findViewById<View>(R.id.tv_buy_pass).visibility = View.GONE
            return card
        }
        val card = inflater.inflate(R.layout.active_bike, viewGroup, false)
        val front = card.findViewById<View>(R.id.layout_active_bike_front)
        val back = card.findViewById<View>(R.id.layout_active_bike_back)
        card.findViewById<TextView>(R.id.tv_bike_number).text = bike.licensePlate
        card.findViewById<View>(R.id.tv_finish_bike).setOnClickListener(DialogClickListener(this, bike, 0))
        card.findViewById<View>(R.id.tv_unlock_bluetooth).setOnClickListener(ActionClickListener3(this, bike, 0))
        card.findViewById<View>(R.id.tv_unlock_outside).setOnClickListener(DispatchClickListener(this, bike, 1))
        card.findViewById<View>(R.id.img_more_front_bike).setOnClickListener(FlipToBackClickListener(this, back, front, bike.licensePlate))
        card.findViewById<View>(R.id.img_more_back_bike).setOnClickListener(FlipToFrontClickListener(this, front, back, bike.licensePlate))
        val onBack = Constants.timerCache[bike.licensePlate ?: ""]?.flag == true
        front.visibility = if (onBack) View.GONE else View.VISIBLE
        back.visibility = if (onBack) View.VISIBLE else View.GONE
        return card
    }
}
