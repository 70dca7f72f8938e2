package bike

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ble.BleManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.map.MapsFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.bike.ConfirmDevolutionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import app.payment.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart

/** The bike tab (the map in bike mode): the server's action message, a ride's Bluetooth unlock and its finish, the tickets' cards. */
@RunWith(RobolectricTestRunner::class)
class BikeTabTest {

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun rideCardUnlocksOverBluetoothAndFinishes() {
        val state = BikeApp.state()
        val account = state.createAccount("Iara Bike", "27999990071", "iara@bike.com", "senha1")
        val ride = state.addPass(account, "BIKE_DAY").apply { status = "TRIP"; bikeNumber = 258 }
        state.showAction("Aviso", "Estação Centro em manutenção.")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val map = main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment
        assertEquals(1, map.vehicleMode)
        // The bike tab's badge counts the ride once the vehicles' reply (ws13) is stored.
        assertEquals("1", main.findViewById<BottomNavigationView>(R.id.navigation).getBadge(R.id.nav_bike)!!.text)

        // The app info's action message: closing it tells the server (ws44).
        val message = latestDialog()
        assertEquals("Estação Centro em manutenção.", message.findViewById<TextView>(android.R.id.message)!!.text.toString())
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
        assertFalse(state.actionPending())

        // The ride's card: its Bluetooth unlock asks first; cancelled, nothing starts.
        val card = map.vehiclePager.getChildAt(0)
        assertEquals("258", card.findViewById<TextView>(R.id.tv_bike_number).text.toString())
        card.findViewById<View>(R.id.tv_unlock_bluetooth).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        BikeApp.idle()
        assertEquals(0, ride.usageStarts)

        // Confirmed: the usage starts (ws26) and the scan for the bike's lock runs.
        card.findViewById<View>(R.id.tv_unlock_bluetooth).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
        assertEquals(1, ride.usageStarts)
        val unlock = BleManager.getInstance().listener as BleManager
        assertEquals("C8478C000102", unlock.bleScanner.targetAddress)
        val adapter = (main.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        assertTrue(shadowOf(adapter).leScanCallbacks.contains(unlock.bleScanner.scanCallback))
        assertEquals(View.VISIBLE, map.progressBar.visibility)

        // The lock is not reached: the spinner hides and the failure shows.
        unlock.bleScanner.listener!!.onDisconnected()
        BikeApp.idle()
        assertEquals(View.GONE, map.progressBar.visibility)
        assertEquals(main.getString(R.string.unlock_fail), latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Finishing asks; its button (the model2 ClickListener) opens the bike's return.
        card.findViewById<View>(R.id.tv_finish_bike).performClick()
        val finish = latestDialog()
        finish.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(finish.isShowing)
        assertEquals(ConfirmDevolutionActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
    @Test
    fun ticketCardsUnlockByQrCodeOrBuyAPass() {
        val state = BikeApp.state()
        val account = state.createAccount("Tito Passe", "27999990072", "tito@bike.com", "senha1")
        val day = state.addPass(account, "BIKE_DAY")
        state.addPass(account, "BIKE_MONTH")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val map = main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment

        // The user's tickets (ws13) are the bike tab's cards, one each.
        assertEquals(2, map.vehiclePager.adapter!!.count)
        val card = map.vehiclePager.getChildAt(0)
        assertEquals(day.rate.title, card.findViewById<TextView>(R.id.tv_ticket_type).text.toString())
        card.findViewById<View>(R.id.tv_unlock_ticket).performClick()
        val scanner = shadowOf(main).nextStartedActivity
        assertEquals(QrCodeActivity::class.java.name, scanner.component!!.className)
        assertEquals(day.token, scanner.getStringExtra(Constants.TICKET_KEY))
        card.findViewById<View>(R.id.tv_buy_pass).performClick()
        assertEquals(ConfirmBuyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
