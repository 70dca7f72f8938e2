package park

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.Rate
import app.model2.Vehicle
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import org.junit.Assert.assertEquals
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
 * The classic purchase's rate step: ZaeRateActivity opened with the extras BuyZaeClickListener (kind 0) of the classic purchase screen
 * puts in (that screen is not in the build yet, so the test opens the rate screen directly). It lists the rates the
 * app stored at its start for the vehicle's type and hands the picked one back with the vehicle (result TYPE_TWO).
 */
@RunWith(RobolectricTestRunner::class)
class ZaeRateTest {

    @Test
    fun ratesOfTheVehicleTypeListedAndThePickedOneReturned() {
        val st = AppStart.state()
        val account = st.createAccount("Rita Zona", "2798${System.nanoTime() % 10000000}", "${System.nanoTime()}@zae.com", "senha1")
        val car = st.addVehicle(account, "ZAE1R23", "C")
        AppStart.loggedIn(account)
        AppStart.startSplash()
        AppStart.idle(Duration.ofSeconds(2))

        val intent = Intent(RuntimeEnvironment.getApplication(), ZaeRateActivity::class.java)
            .putExtra("ATIVAR_RENOVAR", 0)
            .putExtra(Constants.VEHICLE_KEY, Vehicle(vehicleToken = car.token, type = car.type))
        val screen = Robolectric.buildActivity(ZaeRateActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("ZAE_C_60", "ZAE_C_120"), screen.adapter.rates.map { it.rateToken })
        assertTrue(AppStart.texts(screen).contains(st.rate("ZAE_C_120").title))

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_rate).performClick()
        assertEquals(Constants.TYPE_TWO, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals("ZAE_C_120", result.getParcelableExtra<Rate>(Constants.ZAE_RATE_KEY)!!.rateToken)
        assertEquals(car.token, result.getParcelableExtra<Vehicle>(Constants.VEHICLE_KEY)!!.vehicleToken)
        assertTrue(screen.isFinishing)
    }
}
