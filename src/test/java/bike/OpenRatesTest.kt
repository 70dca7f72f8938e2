package bike

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.OpenRate
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.fragments.rate.RateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AppStart

/**
 * The open rates (ws38) listed on the rates screen (the Uso tab's tile); tapping one opens its payment, which
 * shows that rate; "Usar meus créditos" on the payment list pays it from the balance (ws39).
 */
@RunWith(RobolectricTestRunner::class)
class OpenRatesTest {

    @Test
    fun openRatesAreListedAndOnePaidFromTheBalance() {
        val state = BikeApp.state()
        val account = state.createAccount("Caio Tarifa", "2799${System.nanoTime() % 10000000}", "${System.nanoTime()}@bike.com", "senha1")
        state.addOpenRate(account, "Multa de atraso", 500)
        state.addOpenRate(account, "Taxa de reposição", 1250)
        state.setBalance(account, 2000)
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)

        AppStart.usageTile(main, 5)   // the Uso tab's rates tile
        val screen = AppStart.follow(main, RateActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.pass_list_recyclerview)
        list.measure(0, 0); list.layout(0, 0, 1080, 1200)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_with_ticket).visibility)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Taxa de reposição", row.findViewById<TextView>(R.id.tv_title_rate).text.toString())

        row.performClick()
        val next = shadowOf(screen).peekNextStartedActivity()
        val picked = next.getParcelableExtra<OpenRate>(Constants.OPEN_RATE_KEY)!!
        assertEquals(account.openRates[picked.openRatesToken], 1250L)

        // the purchase shows (and pays) the open rate, not a stored rate's default
        val buy = AppStart.follow(screen, ConfirmBuyActivity::class.java)
        assertEquals("Taxa de reposição", buy.findViewById<TextView>(R.id.tv_title_ticket).text.toString())
        assertEquals("R$ 12,50", buy.findViewById<TextView>(R.id.tv_price_rate).text.toString())

        // "Usar meus créditos" on the payment list, then the buy button (ActionClickListener 4)
        choosePayment(buy) { it.findViewById<View>(R.id.cl_credito).performClick() }
        assertEquals("Usar meus créditos", buy.findViewById<TextView>(R.id.tv_label_card_pay).text.toString())
        buy.findViewById<View>(R.id.bt_buy_assinature).performClick()
        BikeApp.idle()
        assertFalse(account.openRates.containsKey(picked.openRatesToken))
        assertEquals(1, account.openRates.size)
        assertEquals(750L, account.balanceCents)
        assertTrue(buy.isFinishing)
    }
}
