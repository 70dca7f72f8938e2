package park

import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.Vehicle
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import com.google.android.gms.maps.model.LatLng
import maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.AppStart
import java.time.Duration

/**
 * J15: the zone-map purchase screen, opened with the intent the map's buy-option dialog builds
 * (BuyOptionDialogListener: the vehicle, ATIVAR_RENOVAR) after the app's start stored the home's zones.
 * Tapping a zone recolours it and loads its rates (ws63); a rate brings its preselected payment (the
 * balance); confirming activates the parking in that zone (ws64) and debits the balance. Confirming
 * before a rate is chosen sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmNewBuyZaeMapTest {

    @Test
    fun zoneChosenOnTheMapRateAndBalanceActivateTheParking() {
        val st = AppStart.state()
        val account = st.createAccount("Zeca Mapa", "2799${System.nanoTime() % 10000000}", "${System.nanoTime()}@mapa.com", "senha1")
        account.balanceCents = 2000
        val car = st.addVehicle(account, "MAP1Z23", "C")
        AppStart.loggedIn(account)
        AppStart.startSplash()
        AppStart.idle(Duration.ofSeconds(2))
        PlataformaMobcApplication.currentLocation = LatLng(-20.3195, -40.3379)

        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmNewBuyZaeMapActivity::class.java)
            .putExtra("ATIVAR_RENOVAR", 0)
            .putExtra(Constants.EXTRA_VEHICLE, Vehicle(vehicleToken = car.token, type = car.type, licensePlate = car.plate))
        val screen = Robolectric.buildActivity(ConfirmNewBuyZaeMapActivity::class.java, intent).setup().get()
        AppStart.idle(Duration.ofSeconds(1))
        val map = (screen.supportFragmentManager.findFragmentById(R.id.mapGoogle) as SupportMapFragment).map
        assertEquals(2, map.polylines.size)

        // Confirming with no zone, rate or payment chosen sends nothing.
        screen.findViewById<TextView>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertFalse(car.parked())

        // The second zone first, then the first: only the last one chosen keeps the selected colour.
        map.clickPolyline(map.polylines[1])
        AppStart.idle(Duration.ofSeconds(2))
        map.clickPolyline(map.polylines[0])
        AppStart.idle(Duration.ofSeconds(2))
        assertEquals("Centro", screen.findViewById<TextView>(R.id.tv_label_map).text.toString())
        assertEquals(Color.parseColor("#1A237E"), map.polylines[0].color)
        assertEquals(Color.parseColor("#9FA8DA"), map.polylines[1].color)

        val rates = screen.findViewById<RecyclerView>(R.id.rv_rate)
        rates.measure(0, 0); rates.layout(0, 0, 1080, 1920)
        assertEquals(2, rates.adapter!!.itemCount)
        rates.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val rate = st.rate("ZAE_C_60")
        assertEquals(rate.title, screen.findViewById<TextView>(R.id.tv_title_rate_options).text.toString())
        assertTrue(AppStart.texts(screen).contains("Saldo"))

        screen.findViewById<TextView>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertTrue(car.parked())
        assertEquals(2000 - rate.cents, account.balanceCents)
        assertTrue(screen.isFinishing)
    }
}
