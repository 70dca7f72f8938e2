package park

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.map.MapsFragment
import app.model.TicketAction
import app.parse.PreferenceStore
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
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
import java.util.concurrent.Executor

/**
 * The classic purchase screen opened from the park tab's card of a car waiting for an activation. The rate
 * row opens the rate list and the payment row the payment choice (TurnCardActivity), each handing its pick back;
 * the button activates the ticket (ws10), paid with the balance, the car parked at the device's fix.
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
        val app = RuntimeEnvironment.getApplication()
        // the device's fix: the car is parked where the user stands
        val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = -20.3188; longitude = -40.3361; time = System.currentTimeMillis() }
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix)
        workManager()
        // From the park tab, the car's card waiting for an activation opens the purchase
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_park
        val map = main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment
        map.requestActiveVehicles()
        AppStart.idle(Duration.ofSeconds(1))
        map.vehiclePager.setCurrentItem(map.vehicles.indexOfFirst { it.licensePlate == car.plate }, false)
        AppStart.idle(Duration.ofMillis(100))
        map.vehiclePager.findViewById<View>(R.id.ll_car_wait_active).performClick()
        val screen = Robolectric.buildActivity(ConfirmBuyZaeActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
            .setup().windowFocusChanged(true).get()
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals(car.plate, screen.findViewById<TextView>(R.id.tv_number_plate).text.toString())

        // A touch on the screen's blank area starts no countdown that closes it (only the Fortaleza build times out)
        screen.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        AppStart.idle(Duration.ofSeconds(32))
        assertFalse(screen.isFinishing)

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

        // The payment row opens the payment choice; "credits" is picked there and comes back
        screen.findViewById<View>(R.id.cl_option_pay).performClick()
        val payRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Constants.CODE_SEVEN, payRequest.requestCode)
        val pay = Robolectric.buildActivity(TurnCardActivity::class.java, payRequest.intent).setup().get()
        AppStart.idle(Duration.ofSeconds(1))
        pay.findViewById<View>(R.id.cl_credito).performClick()
        shadowOf(screen).receiveResult(payRequest.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        assertEquals(app.getString(R.string.use_my_credits), screen.findViewById<TextView>(R.id.tv_label_card_pay).text.toString())
        assertTrue(screen.findViewById<View>(R.id.bt_buy_zae).isEnabled)

        screen.findViewById<View>(R.id.bt_buy_zae).performClick()
        AppStart.idle(Duration.ofSeconds(2))
        assertTrue(car.parked())
        assertEquals("ZAE_C_120", car.usageRate)
        assertEquals(600, account.balanceCents)
        assertTrue(PreferenceStore(app).vehicles.first { it.licensePlate == car.plate }.usage!!.actived)
        // Opened from the map the alarm switch is hidden, so the plate's alarm is stored switched off
        assertFalse(PreferenceStore(app).alarms[car.plate]!!.enabled)
        assertTrue(screen.isFinishing)
        assertEquals(listOf(fix.latitude, fix.longitude), listOf(car.lat, car.lon))
    }
}

/** The classic purchase screen for the plate, opened as the map's buy-option dialog opens it, with the vehicle the start stored. */
internal fun openClassicPurchase(plate: String): ConfirmBuyZaeActivity {
    workManager()
    return openPurchase(ConfirmBuyZaeActivity::class.java, plate)
}

/** A purchase screen of [type] for the plate, with the buy-option dialog's extras and the vehicle the start stored. */
internal fun <T : android.app.Activity> openPurchase(type: Class<T>, plate: String): T {
    val app = RuntimeEnvironment.getApplication()
    val vehicle = PreferenceStore(app).vehicles.first { it.licensePlate == plate }
    val intent = Intent(app, type).putExtra("ATIVAR_RENOVAR", 0)
        .putExtra("EXTRA_PARKING_TYPE_ENUM", TicketAction.ATIVAR as Parcelable).putExtra(Constants.VEHICLE_KEY, vehicle)
    val screen = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get()
    AppStart.idle(Duration.ofSeconds(1))
    return screen
}

/** WorkManager as the manifest's startup provider sets it up on a device (Robolectric does not run it). */
private fun workManager() {
    val sync = Executor { it.run() }
    WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(sync).setTaskExecutor(sync).build(),
        WorkManagerTaskExecutor(sync), true))
}
