package listeners

import android.widget.RatingBar
import app.model2.BikeRide
import app.parse.PreferenceStore
import app.payment.Constants
import app.request2.ExtendedRequestParams
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity

/**
 * The ride detail's rating bar: a rating the user gives is sent for the ride shown, with the
 * ride list's period (ws34); the bar stays locked until an error unlocks it.
 */
class RatingChangeListener(private val activity: DetailHistoricBikeActivity) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(bar: RatingBar, rating: Float, fromUser: Boolean) {
        if (!fromUser) return
        val extras = activity.intent.extras
        val ride: BikeRide? = extras?.getParcelable(Constants.USAGE_HISTORY_KEY)
        val prefs = PreferenceStore(activity)
        val token = prefs.getUserToken().ifEmpty { prefs.getAccessToken() }
        bar.setIsIndicator(true)
        activity.presenter.submitHistoryRequest(
            ExtendedRequestParams(token, prefs.getUser()?.userId ?: "", rating.toInt().toString(), ride?.tokenHistory,
                extras?.getString(Constants.EXTRA_COUNT_DAYS, "") ?: "")
        )
    }
}
