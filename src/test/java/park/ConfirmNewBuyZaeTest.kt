package park

import android.content.Intent
import android.os.Parcelable
import android.widget.TextView
import app.model.TicketAction
import app.parse.PreferenceStore
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import testutil.AppStart
import java.time.Duration

/**
 * J14: the new purchase screen, opened with the buy-option dialog's extras (the Fortaleza build starts it), loads
 * the payment options with their rates (ws47), picks the server's default option and rate, and activates the
 * ticket (ws48) paid from the balance; a balance too low is refused with the server's message and nothing parks.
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

        val app = RuntimeEnvironment.getApplication()
        val vehicle = PreferenceStore(app).vehicles.first { it.licensePlate == car.plate }
        val intent = Intent(app, ConfirmNewBuyZaeActivity::class.java).putExtra("ATIVAR_RENOVAR", 0)
            .putExtra("EXTRA_PARKING_TYPE_ENUM", TicketAction.ATIVAR as Parcelable).putExtra(Constants.VEHICLE_KEY, vehicle)
        val screen = Robolectric.buildActivity(ConfirmNewBuyZaeActivity::class.java, intent).setup().windowFocusChanged(true).get()
        AppStart.idle(Duration.ofSeconds(2))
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
}
