package app.model2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.map.MapsFragment
import app.parse.PreferenceStore
import br.com.renvavex.bikevitoria.R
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



}
