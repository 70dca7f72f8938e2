/*
 * Opens BuyPassActivity for a freshly logged-in account, checks that it lists the project's two
 * passes from the app start, and picks the first. The picked Rate goes back to the caller as an OK
 * result, and the screen finishes.
 */
package bike

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.model2.Rate
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AppStart

/** The pass purchase's first step: the bike project's passes (stored at the app start) listed, one picked and handed back to the caller. */
@RunWith(RobolectricTestRunner::class)
class BuyPassTest {

    @Test
    fun passIsPickedFromTheProjectList() {
        // The login and app start store the project's passes, which this screen lists without a
        // request of its own.
        BikeApp.loggedInAccount("Davi Bike")
        val screen = Robolectric.buildActivity(BuyPassActivity::class.java).setup().get()
        BikeApp.idle()
        val texts = AppStart.texts(screen)
        // The titles come from the same backend state the app start read, so they match what the
        // screen shows.
        val titles = BikeApp.state().let { listOf(it.rate("BIKE_DAY").title, it.rate("BIKE_MONTH").title) }
        // On failure the message is the screen's whole text, which shows what was listed instead.
        assertTrue(texts, texts.contains(titles[0]))
        val list = screen.findViewById<RecyclerView>(R.id.buy_pass_recyclerview)
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.cv_pass).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The picked pass travels as a Parcelable Rate under RATES_KEY.
        val picked = shadowOf(screen).resultIntent.getParcelableExtra<Rate>(Constants.RATES_KEY)!!
        assertEquals(titles[0], picked.title)
        // Choosing a pass also closes the screen, which returns control to the caller.
        assertTrue(screen.isFinishing)
    }
}
