package bike

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.OpenRate
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.fragments.rate.RateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J27: the open rates (ws38) listed on the rates screen; tapping one opens its payment, which shows that rate. */
@RunWith(RobolectricTestRunner::class)
class OpenRatesTest {

    @Test
    fun openRatesAreListedAndOnePicked() {
        val account = BikeApp.loggedInAccount("Caio Tarifa")
        BikeApp.state().addOpenRate(account, "Multa de atraso", 500)
        BikeApp.state().addOpenRate(account, "Taxa de reposição", 1250)

        val screen = Robolectric.buildActivity(RateActivity::class.java).setup().get()
        BikeApp.idle()
        val list = screen.findViewById<RecyclerView>(R.id.pass_list_recyclerview)
        list.measure(0, 0); list.layout(0, 0, 1080, 1200)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_with_ticket).visibility)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Taxa de reposição", row.findViewById<TextView>(R.id.tv_title_rate).text.toString())

        row.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ConfirmBuyActivity::class.java.name, next.component!!.className)
        val picked = next.getParcelableExtra<OpenRate>(Constants.OPEN_RATE_KEY)!!
        assertEquals(account.openRates[picked.openRatesToken], 1250L)

        // the purchase shows (and pays) the open rate, not a stored rate's default
        val buy = Robolectric.buildActivity(ConfirmBuyActivity::class.java, next).setup().get()
        assertEquals("Taxa de reposição", buy.findViewById<TextView>(R.id.tv_title_ticket).text.toString())
        assertEquals("R$ 12,50", buy.findViewById<TextView>(R.id.tv_price_rate).text.toString())
    }
}
