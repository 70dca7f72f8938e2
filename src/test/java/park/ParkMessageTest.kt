/*
 * Drives the classic purchase screen through Robolectric for a car with an open irregularity
 * notice, and checks that buying shows a confirmation dialog before any ticket is activated. The
 * rate and the payment are chosen by building each child screen from the intent the purchase
 * screen started, clicking a row on it, and handing its result back with receiveResult. The buy
 * button is then pressed twice on the same screen, answered once with Cancel and once with OK, and
 * the parking state and balance are checked after each answer.
 */
package park

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.bikevitoria.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * A plate with an open irregularity notice carries the server's park message; the classic purchase
 * asks for confirmation first (BuyZaeClickListener): Cancel buys nothing, OK (DispatchingCallback case 7)
 * activates the ticket (ws10).
 */
@RunWith(RobolectricTestRunner::class)
class ParkMessageTest {

    @Test
    fun theParkMessageIsConfirmedBeforeTheTicketIsActivated() {
        val st = AppStart.state()
        val account = st.createAccount("Lia Aviso", "2797${System.nanoTime() % 10000000}", "${System.nanoTime()}@zae.com", "senha1")
        val car = st.addVehicle(account, "AVS1A23", "C")
        // The notice is stored before login so the plate already carries it when the purchase
        // screen asks; the dialog later reports this one notice.
        st.addIrregularity(car.plate, 500, "Rua Sete, 10")
        // 1000 cents of balance; after OK the 60-minute rate leaves 800, so it costs 200 here.
        st.setBalance(account, 1000)
        AppStart.loggedIn(account)
        AppStart.startSplash()
        AppStart.idle(Duration.ofSeconds(2))

        // opened as the map's buy-option dialog opens it, with the vehicle the start stored
        val screen = openClassicPurchase(car.plate)

        screen.findViewById<View>(R.id.cl_option_rate).performClick()
        // The rate row starts ZaeRateActivity for a result instead of opening a list in place, so
        // the request is taken from the shadow to build that screen.
        val rateRequest = shadowOf(screen).nextStartedActivityForResult
        val rates = Robolectric.buildActivity(ZaeRateActivity::class.java, rateRequest.intent).setup().get()
        val list = rates.findViewById<RecyclerView>(R.id.rv_list)
        // measure(0, 0) passes UNSPECIFIED specs; the layout call then gives the list a 1080x1920
        // box so its first view holder exists and can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_rate).performClick()
        // Delivers the rate screen's result code and intent as if it had finished, so the purchase
        // screen keeps the chosen rate, ZAE_C_60 as checked below.
        shadowOf(screen).receiveResult(rateRequest.intent, shadowOf(rates).resultCode, shadowOf(rates).resultIntent)
        screen.findViewById<View>(R.id.cl_option_pay).performClick()
        val payRequest = shadowOf(screen).nextStartedActivityForResult
        val pay = Robolectric.buildActivity(TurnCardActivity::class.java, payRequest.intent).setup().get()
        // The card screen is allowed to finish loading before its credit option is clicked.
        AppStart.idle(Duration.ofSeconds(1))
        pay.findViewById<View>(R.id.cl_credito).performClick()
        shadowOf(screen).receiveResult(payRequest.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)

        // Each press opens a new dialog, so the latest one is read after the idle.
        fun buy(): AlertDialog {
            screen.findViewById<View>(R.id.bt_buy_zae).performClick()
            AppStart.idle(Duration.ofSeconds(1))
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // Cancel only closes the warning
        var warning = buy()
        assertEquals("A placa AVS1A23 tem 1 notificação(ões) em aberto. Deseja estacionar mesmo assim?",
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertFalse(warning.isShowing)
        assertFalse(car.parked())
        // The balance is still 1000, which shows that Cancel sent no activation.
        assertEquals(1000, account.balanceCents)

        warning = buy()
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertTrue(car.parked())
        assertEquals("ZAE_C_60", car.usageRate)
        // 1000 - 200 = 800 cents, paid from the balance.
        assertEquals(800, account.balanceCents)
        assertTrue(screen.isFinishing)
    }
}
