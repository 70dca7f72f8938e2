package park

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.PaymentType
import app.model.TicketAction
import app.parse.PreferenceStore
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppStart
import java.time.Duration

/**
 * J13: the classic purchase screen opened as the map's buy-option dialog opens it (BuyOptionDialogListener's
 * extras and the stored vehicle). The rate row opens the rate list and takes the picked rate back; the payment
 * answer (credits) is handed back as the payment screen gives it (TurnCardActivity is not in the build yet);
 * the button activates the ticket (ws10), paid with the balance.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmBuyZaeTest {

    @Test
    fun ticketActivatedWithCreditsForThePickedRate() {
        val st = AppStart.state()
        val account = st.createAccount("Rui Vaga", "2797${System.nanoTime() % 10000000}", "${System.nanoTime()}@zae.com", "senha1")
        val car = st.addVehicle(account, "ZAE3C45", "C")
        st.setBalance(account, 1000)
        AppStart.loggedIn(account)
        AppStart.startSplash()
        AppStart.idle(Duration.ofSeconds(2))

        val app = RuntimeEnvironment.getApplication()
        val vehicle = PreferenceStore(app).vehicles.first { it.licensePlate == car.plate }
        val intent = Intent(app, ConfirmBuyZaeActivity::class.java).putExtra("ATIVAR_RENOVAR", 0)
            .putExtra("EXTRA_PARKING_TYPE_ENUM", TicketAction.ATIVAR as Parcelable).putExtra(Constants.VEHICLE_KEY, vehicle)
        val screen = Robolectric.buildActivity(ConfirmBuyZaeActivity::class.java, intent).setup().windowFocusChanged(true).get()
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals(car.plate, screen.findViewById<TextView>(R.id.tv_number_plate).text.toString())

        // Buying before a rate and a payment are chosen sends nothing
        screen.findViewById<View>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertFalse(car.parked())

        // The rate row opens the rate list; the second rate is picked there and comes back
        screen.findViewById<View>(R.id.cl_option_rate).performClick()
        val rateRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Constants.TYPE_TWO, rateRequest.requestCode)
        val rates = Robolectric.buildActivity(ZaeRateActivity::class.java, rateRequest.intent).setup().get()
        val list = rates.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_rate).performClick()
        shadowOf(screen).receiveResult(rateRequest.intent, shadowOf(rates).resultCode, shadowOf(rates).resultIntent)
        assertEquals(st.rate("ZAE_C_120").title, screen.findViewById<TextView>(R.id.tv_title_rate_options).text.toString())

        shadowOf(screen).callOnActivityResult(Constants.CODE_SEVEN, Activity.RESULT_OK,
            Intent().putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.CREDIT))
        assertTrue(screen.findViewById<View>(R.id.bt_buy_zae).isEnabled)

        screen.findViewById<View>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertTrue(car.parked())
        assertEquals("ZAE_C_120", car.usageRate)
        assertEquals(600, account.balanceCents)
        assertTrue(PreferenceStore(app).vehicles.first { it.licensePlate == car.plate }.usage!!.actived)
        assertTrue(screen.isFinishing)
    }
}
