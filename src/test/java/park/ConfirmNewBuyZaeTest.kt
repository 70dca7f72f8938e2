package park

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * The new purchase screen, opened with the buy-option dialog's extras (the Fortaleza build starts it), loads
 * the payment options with their rates (ws47), picks the server's default option and rate, and activates the
 * ticket (ws48) paid from the balance; a balance too low is refused with the server's message and nothing parks.
 * The rate and payment rows open their lists (another rate, the credit card).
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmNewBuyZaeTest {

    @Test
    fun defaultOptionAndRateActivateTheTicket() {
        val st = AppStart.state()
        val account = st.createAccount("Ana Faixa", "2796${System.nanoTime() % 10000000}", "${System.nanoTime()}@zae.com", "senha1")
        val car = st.addVehicle(account, "ZAE4D56", "C")
        st.setBalance(account, 100)
        AppStart.loggedIn(account)
        AppStart.startSplash()
        AppStart.idle(Duration.ofSeconds(2))

        val screen = open(car.plate)
        assertEquals("Saldo", screen.findViewById<TextView>(R.id.tv_label_card_pay).text.toString())
        assertEquals(st.rate("ZAE_C_60").title, screen.findViewById<TextView>(R.id.tv_title_rate_options).text.toString())

        screen.findViewById<TextView>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertFalse(car.parked())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        st.setBalance(account, 1000)
        screen.findViewById<TextView>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertTrue(car.parked())
        assertEquals("ZAE_C_60", car.usageRate)
        assertEquals(800, account.balanceCents)
        assertTrue(screen.isFinishing)
    }

    /** The new purchase screen for the plate, with the vehicle the start stored. */
    private fun open(plate: String): ConfirmNewBuyZaeActivity =
        openPurchase(ConfirmNewBuyZaeActivity::class.java, plate).also { AppStart.idle(Duration.ofSeconds(1)) }

    private fun row(list: RecyclerView, i: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.cl_rate)
    }

    @Test
    fun anotherRateAndTheCreditCardAreChosenFromTheirLists() {
        val st = AppStart.state()
        val account = st.createAccount("Beto Faixa", "2795${System.nanoTime() % 10000000}", "${System.nanoTime()}@zae.com", "senha1")
        val car = st.addVehicle(account, "ZAE7E89", "C")
        st.addCard(account, "4111111111111111", "Beto")
        AppStart.loggedIn(account)
        AppStart.startSplash()
        val screen = open(car.plate)
        val rates = screen.findViewById<RecyclerView>(R.id.rv_rate)
        val options = screen.findViewById<RecyclerView>(R.id.rv_parking_options)

        // the rate row opens the rate list; the 2-hour rate is picked and the list closes
        screen.findViewById<View>(R.id.cl_option_rate).performClick()
        assertEquals(View.VISIBLE, rates.visibility)
        row(rates, 1).performClick()
        assertEquals(View.GONE, rates.visibility)
        assertEquals(st.rate("ZAE_C_120").title, screen.findViewById<TextView>(R.id.tv_title_rate_options).text.toString())

        // the payment row opens the options; the card option asks credit or debit
        screen.findViewById<View>(R.id.cl_pay_option).performClick()
        assertEquals(View.VISIBLE, options.visibility)
        row(options, 1).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals("Cartão de crédito - Crédito", screen.findViewById<TextView>(R.id.tv_label_card_pay).text.toString())
        assertEquals(View.GONE, options.visibility)
        row(rates, 1).performClick()

        st.approveNextCardCharge()
        screen.findViewById<TextView>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertTrue(car.parked())
        assertEquals("ZAE_C_120", car.usageRate)
        assertEquals(listOf("card", 400L), st.lastCharge().let { listOf(it.method, it.cents) })
    }
}
