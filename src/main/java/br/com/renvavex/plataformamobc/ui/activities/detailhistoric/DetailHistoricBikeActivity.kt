/*
 * Shows one bike ride from the usage history, with its origin and destination stations, a static
 * map of both and a star rating. onCreate builds the dependency component, attaches this activity
 * to the history presenter and starts it, then fills the screen from the BikeRide parcelable in
 * the intent. Among the HistoryView callbacks, only showError and showProgress change the screen,
 * and showError unlocks the rating bar again.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import compat.Drawables
import app.di.component.AppComponent
import app.util.AppHelper
import app.history.HistoryPresenter
import app.history.HistoryView
import imaging.ImageLoader
import listeners.RatingChangeListener
import app.model2.BikeRide
import app.model2.ClickHandler
import app.model2.ErrorMessage
import context.ContextModule
import app.parse.PreferenceStore
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import session.SessionPresenter
import app.payment.Constants
import app.payment.UiHelpers

class DetailHistoricBikeActivity : BaseActivity(), HistoryView {
    lateinit var presenter: HistoryPresenter
    private lateinit var dataSource: SessionPresenter
    private lateinit var imageLoader: PreferenceStore
    private var historicItem: BikeRide? = null
    private var placeholder = ""
    private var countDays = ""

    /**
     * The rating bar accepts input again after an error, and the dialog is shown only while this
     * window holds focus.
     */
    override fun showError(errorMessage: ErrorMessage) {
        val alertDialog = UiHelpers.ViewHelper.buildErrorDialog(this, errorMessage)
        findViewById<AppCompatRatingBar>(R.id.ratingBar).setIsIndicator(false)
        if (hasWindowFocus()) {
            alertDialog.show()
        }
    }

    override fun showSummary(response: HistoryEnvelope) {

    }


    override fun showProgress(show: Boolean) {
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        val visibility = if (show) {
            0
        } else {
            8
        }
        findViewById<View>(R.id.progressBar).visibility = visibility
    }

    override fun showHistory(response: StationHistoryEnvelope) {

    }

    override fun showCardResponse(response: StationPurchaseHistoryEnvelope) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_historic_bike)
        val injector = AppComponent.builder()
            .contextModule(ContextModule(this)).build() as AppComponent.AppComponentImpl
        this.dataSource = AppHelper.createEncoder(injector.sessionPresenter)
        this.imageLoader = injector.repository
        presenter = AppHelper.createSerializer(injector.historyPresenter)
        presenter = injector.presenter
        // Keep attachView ahead of start, so the presenter holds this view before it begins.
        presenter.attachView(this)
        presenter.start(this)
        val extras = intent.extras
        // MULTIPLY tints the header image by scaling each pixel's channels with the primary
        // color's.
        findViewById<ImageView>(R.id.iv_top_background)
            .setColorFilter(
                Drawables.getColor(
                    this,
                    R.color.colorPrimary
                ), PorterDuff.Mode.MULTIPLY
            )

        if (extras != null) {
            historicItem = extras.getParcelable(Constants.USAGE_HISTORY_KEY)
            countDays = extras.getString(Constants.EXTRA_COUNT_DAYS, "")
            // Any rating other than 0 locks the bar as read-only; a null item or rating also
            // compares unequal to 0, so only an explicit 0 leaves the bar editable.
            if (historicItem?.rating != 0) {
                findViewById<AppCompatRatingBar>(R.id.ratingBar).setIsIndicator(true)
            }

            // A null rating leaves the bar at its layout value.
            historicItem?.rating?.let { findViewById<AppCompatRatingBar>(R.id.ratingBar).rating = it.toFloat() }

            findViewById<TextView>(R.id.tv_destino).text = historicItem?.destinationStation?.address
            // Station id and name are joined with a dash, and toString on a null id gives the text
            // "null".
            findViewById<TextView>(R.id.tv_origin).text =
                historicItem?.originStation?.stationId.toString() + " - " + historicItem?.originStation?.name
            findViewById<TextView>(R.id.tv_destino).text =
                historicItem?.destinationStation?.stationId.toString() + " -  " + historicItem?.destinationStation?.name
            findViewById<TextView>(R.id.tv_date).text = historicItem?.destinationDate
            findViewById<TextView>(R.id.tv_time).text = historicItem?.usageTime
            findViewById<TextView>(R.id.tv_price).text = historicItem?.price
            findViewById<TextView>(R.id.tv_numbe_bike).text = historicItem?.bikeNumber

            val latOrigen = historicItem?.originStation?.latitude.toString()
            val lngOrigen = historicItem?.originStation?.longitude.toString()
            val latDest = historicItem?.destinationStation?.latitude.toString()
            val lngdDest = historicItem?.destinationStation?.longitude.toString()


            // The screen size in dp sets the requested map image size.
            val configuration = resources.configuration
            val dpHeight = configuration.screenWidthDp
            val dpWidth = configuration.screenHeightDp

            // Builds a Static Maps request with two markers, origin then destination, separated by
            // %7C, the encoded pipe; for example, origin -20.3,-40.3 and destination -20.31,-40.29
            // give markers=-20.3,-40.3%7C-20.31,-40.29.
            val stringBuilder = StringBuilder()
            stringBuilder.append("https://maps.googleapis.com/maps/api/staticmap?&size=")
            stringBuilder.append(dpWidth)
            stringBuilder.append("x")
            stringBuilder.append(dpHeight)
            stringBuilder.append("&markers=")
            stringBuilder.append(latOrigen)
            stringBuilder.append(",")
            stringBuilder.append(lngOrigen)
            stringBuilder.append("%7C")
            stringBuilder.append(latDest)
            stringBuilder.append(",")
            stringBuilder.append(lngdDest)
            stringBuilder.append("&key=YOUR_MAPS_API_KEY")

            // The map image loads straight into the map view with no completion callback.
            ImageLoader.get().load(stringBuilder.toString())
                .into(findViewById(R.id.map) as ImageView, null)
        }

        // The listener is attached after the rating above is set, so filling in the stored rating
        // does not reach it.
        findViewById<AppCompatRatingBar>(R.id.ratingBar).onRatingBarChangeListener =
            RatingChangeListener(this)

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(
            ClickHandler(this, 5)
        )

    }

    companion object {
        const val initialValue = 0
    }
}
