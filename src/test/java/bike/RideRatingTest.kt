/*
 * Robolectric test that returns a ride in the simulated backend, fetches it through the history
 * presenter, opens its detail screen and rates it through the rating bar's listener. The presenter
 * answers asynchronously, so BikeApp.idle() must run before the captured ride is used.
 */
package bike

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRatingBar
import app.history.HistoryInteractorImpl
import app.history.HistoryPresenterImpl
import app.history.HistoryView
import app.model2.BikeRide
import app.model2.ErrorMessage
import app.payment.Constants
import app.request2.FilteredParams
import app.response.HistoryEnvelope
import app.response.StationHistoryEnvelope
import app.response.StationPurchaseHistoryEnvelope
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A returned ride opened from the ride list and rated from its detail screen (ws34). */
@RunWith(RobolectricTestRunner::class)
class RideRatingTest {

    @Test
    fun rideIsRatedFromItsDetail() {
        // Registers Picasso's content provider so that Picasso has a context when the detail
        // screen uses it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val account = BikeApp.loggedInAccount("Caio Bike")
        val state = BikeApp.state()
        val pass = state.addPass(account, "BIKE_DAY")
        // The pass is put on a trip at station 1 with bike 106; returnBike then turns it into the
        // ride that gets rated.
        pass.status = "TRIP"; pass.stationId = "1"; pass.stationName = "Praça Costa Pereira"; pass.bikeNumber = 106
        val ride = state.returnBike(account, pass.token, "1")
        // The ride list (ws33) the detail is opened from, with its period.
        var listed: BikeRide? = null
        HistoryPresenterImpl(HistoryInteractorImpl()).apply {
            attachView(object : HistoryView {
                override fun showProgress(show: Boolean) {}
                override fun showError(error: ErrorMessage) {}
                // Only showHistory records anything: it keeps the first usage entry, and listed
                // stays null if no history arrives.
                override fun showHistory(response: StationHistoryEnvelope) { listed = response.stationHistoryResponse.usageHistory[0] }
                override fun showCardResponse(response: StationPurchaseHistoryEnvelope) {}
                override fun showSummary(response: HistoryEnvelope) {}
            })
            attachContext(RuntimeEnvironment.getApplication())
            // The last argument asks for a 30-day period; the same "30" goes to the detail screen
            // as its day count.
            submitCardQuery(FilteredParams("", account.accessToken, "", "30"))
        }
        BikeApp.idle()
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailHistoricBikeActivity::class.java)
            .putExtra(Constants.USAGE_HISTORY_KEY, listed).putExtra(Constants.DAYS_COUNT_KEY, "30")
        val screen = Robolectric.buildActivity(DetailHistoricBikeActivity::class.java, intent).setup().windowFocusChanged(true).get()
        BikeApp.idle()
        assertEquals("106", screen.findViewById<TextView>(R.id.tv_numbe_bike).text.toString())
        val bar = screen.findViewById<AppCompatRatingBar>(R.id.ratingBar)
        assertFalse(bar.isIndicator)

        // No star: the server refuses it and the bar is open again.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 0f, true)
        BikeApp.idle()
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Dê uma nota de 1 a 5.", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(bar.isIndicator)
        error.dismiss()

        bar.onRatingBarChangeListener.onRatingChanged(bar, 4f, true)
        BikeApp.idle()
        // A rating of 4 is stored on the ride, and the bar then becomes an indicator, so it can no
        // longer be changed.
        assertEquals(4, ride.rating)
        assertTrue(bar.isIndicator)
    }
}
