package app.model2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.map.MapsFragment
import app.parse.PreferenceStore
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
}
