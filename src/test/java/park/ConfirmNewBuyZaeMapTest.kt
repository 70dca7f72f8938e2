package park

import android.content.Intent
import android.graphics.Color
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.Vehicle
import app.payment.Constants
import backend.State
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import com.google.android.gms.maps.model.LatLng
import maps.MapWrapper
import maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * The zone-map purchase screen, opened with the intent the map's buy-option dialog builds
 * (BuyOptionDialogListener: the vehicle, ATIVAR_RENOVAR) after the app's start stored the home's zones.
 * Tapping a zone recolours it and loads its rates (ws63); a rate brings its preselected payment (the
 * balance); confirming activates the parking in that zone (ws64) and debits the balance. Confirming
 * before a rate is chosen sends nothing; a refused activation leaves the screen usable.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmNewBuyZaeMapTest {

    private val st: State = AppStart.state()
    private lateinit var account: State.Account
    private lateinit var car: State.Car
    private lateinit var screen: ConfirmNewBuyZaeMapActivity
    private lateinit var map: MapWrapper

    private fun open(balanceCents: Long) {
        account = st.createAccount("Zeca Mapa", "2799${System.nanoTime() % 10000000}", "${System.nanoTime()}@mapa.com", "senha1")
        account.balanceCents = balanceCents
        car = st.addVehicle(account, "MAP${System.nanoTime() % 10}Z23", "C")
        AppStart.loggedIn(account)
        AppStart.startSplash()
        AppStart.idle(Duration.ofSeconds(2))
        PlataformaMobcApplication.currentLocation = LatLng(-20.3195, -40.3379)
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmNewBuyZaeMapActivity::class.java)
            .putExtra("ATIVAR_RENOVAR", 0)
            .putExtra(Constants.EXTRA_VEHICLE, Vehicle(vehicleToken = car.token, type = car.type, licensePlate = car.plate))
        screen = Robolectric.buildActivity(ConfirmNewBuyZaeMapActivity::class.java, intent).setup().windowFocusChanged(true).get()
        AppStart.idle(Duration.ofSeconds(1))
        map = (screen.supportFragmentManager.findFragmentById(R.id.mapGoogle) as SupportMapFragment).map
    }

    private fun pickFirstRate() {
        val rates = screen.findViewById<RecyclerView>(R.id.rv_rate)
        rates.measure(0, 0); rates.layout(0, 0, 1080, 1920)
        assertEquals(2, rates.adapter!!.itemCount)
        rates.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    private fun confirm() {
        screen.findViewById<TextView>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(2))
    }

    @Test
    fun zoneChosenOnTheMapRateAndBalanceActivateTheParking() {
        open(2000)
        assertEquals(2, map.polylines.size)

        // Confirming with no zone, rate or payment chosen sends nothing.
        confirm()
        assertFalse(car.parked())

        // The second zone first, then the first: only the last one chosen keeps the selected colour.
        map.clickPolyline(map.polylines[1])
        AppStart.idle(Duration.ofSeconds(2))
        map.clickPolyline(map.polylines[0])
        AppStart.idle(Duration.ofSeconds(2))
        assertEquals("Centro", screen.findViewById<TextView>(R.id.tv_label_map).text.toString())
        assertEquals(Color.parseColor("#1A237E"), map.polylines[0].color)
        assertEquals(Color.parseColor("#9FA8DA"), map.polylines[1].color)

        pickFirstRate()
        val rate = st.rate("ZAE_C_60")
        assertEquals(rate.title, screen.findViewById<TextView>(R.id.tv_title_rate_options).text.toString())
        assertTrue(AppStart.texts(screen).contains("Saldo"))

        confirm()
        assertTrue(car.parked())
        assertEquals(2000 - rate.cents, account.balanceCents)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun refusedActivationLeavesTheScreenUsable() {
        open(50)
        map.clickPolyline(map.polylines[0])
        AppStart.idle(Duration.ofSeconds(2))
        pickFirstRate()

        confirm()
        assertFalse(car.parked())
        assertEquals(50L, account.balanceCents)
        assertFalse(screen.isFinishing)
        val button = screen.findViewById<TextView>(R.id.bt_buy_zae)
        assertTrue(button.isEnabled)
        assertEquals(screen.getString(R.string.confirm_activate), button.text.toString())
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.startsWith("Seu saldo é"))
    }
}
