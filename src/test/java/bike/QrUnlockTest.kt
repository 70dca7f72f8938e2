/*
 * Robolectric tests of QrCodeActivity releasing bikes against the simulated backend. It is opened
 * once with a pass sent through TICKET_KEY and once from the map's single-ride card. Camera and
 * Bluetooth permissions are granted before the screen is built. With a pass, a release moves the
 * pass from AVAILABLE to TRIP and stores the bike number sent; the single-ride path instead
 * creates a pass and charges the balance.
 */
package bike

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.map.MapsFragment
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.android.material.button.MaterialButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart

/** Release a bike (ws8) by its typed number and by a scanned QR code, on the screen the bike tab opens with the pass or for a single ride. */
@RunWith(RobolectricTestRunner::class)
class QrUnlockTest {

    @Test
    fun bikesReleasedByTypedAndScannedCode() {
        val account = BikeApp.loggedInAccount("Duda Bike")
        val first = BikeApp.state().addPass(account, "BIKE_DAY")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT)
        // The pass token in TICKET_KEY is what later makes a scanned code be offered for release
        // on this pass.
        val intent = Intent(app, QrCodeActivity::class.java).putExtra(Constants.TICKET_KEY, first.token)
        val screen = Robolectric.buildActivity(QrCodeActivity::class.java, intent).setup().windowFocusChanged(true).get()
        BikeApp.idle()
        val unlock = screen.findViewById<MaterialButton>(R.id.button_unlock)

        // No number typed: the screen asks for it and sends nothing.
        unlock.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.set_qr_code), ask.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("AVAILABLE", first.status)

        screen.findViewById<EditText>(R.id.tv_number).setText("102")
        unlock.performClick()
        BikeApp.idle()
        assertEquals("TRIP", first.status)
        assertEquals(102L, first.bikeNumber)

        // A scanned code is offered for release (the screen was opened with a pass) and sent once confirmed.
        val second = BikeApp.state().addPass(account, "BIKE_DAY")
        // handleResult is called directly, as the scanner would call it. The offer must mention
        // 103 from "BIKE-103", and nothing is sent until its positive button is pressed.
        screen.handleResult(Result("BIKE-103", null, null, BarcodeFormat.QR_CODE))
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(offer.findViewById<TextView>(android.R.id.message)!!.text.toString().contains("103"))
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
        assertEquals("TRIP", second.status)
        assertEquals(103L, second.bikeNumber)
    }

    /** From the start, without a pass: the bike tab's single-ride card opens the unlock in its avulso mode; a wrong number is refused, the right one takes the bike and charges the ride. */
    @Test
    fun singleRideCardTakesABikeAndChargesTheRide() {
        val account = BikeApp.loggedInAccount("Lia Avulsa")
        // A balance of 1000 cents, enough for the ride charged below.
        BikeApp.state().setBalance(account, 1000)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        // The first page of the map's vehicle pager is the single-ride card; its unlock starts
        // QrCodeActivity without a pass.
        val card = (main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment).vehiclePager.getChildAt(0)
        assertEquals("Viagem avulsa", card.findViewById<TextView>(R.id.tv_ticket_type).text.toString())
        card.findViewById<View>(R.id.tv_unlock_ticket).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT)
        val screen = Robolectric.buildActivity(QrCodeActivity::class.java, shadowOf(main).nextStartedActivity).setup().windowFocusChanged(true).get()
        BikeApp.idle()
        assertEquals("Tarifa avulsa", screen.findViewById<TextView>(R.id.tv_title).text.toString())

        screen.findViewById<EditText>(R.id.tv_number).setText("999")
        screen.findViewById<MaterialButton>(R.id.button_unlock).performClick()
        BikeApp.idle()
        // Bike 999 is refused with this message; no pass is created and the balance is unchanged.
        assertEquals("Confira o número da bicicleta.", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(0, account.passes.size)
        assertEquals(1000L, account.balanceCents)

        screen.findViewById<EditText>(R.id.tv_number).setText("101")
        screen.findViewById<MaterialButton>(R.id.button_unlock).performClick()
        BikeApp.idle()
        val ride = account.passes.single()
        assertEquals(listOf("TRIP", 101L, "Viagem avulsa"), listOf(ride.status, ride.bikeNumber, ride.rate.title))
        // The ride costs 300 cents, since the balance drops from 1000 to 700.
        assertEquals(700L, account.balanceCents)
        // After bike 101 is taken, the dock keyed 1 at station "1" reads EMPTY.
        assertEquals("EMPTY", BikeApp.state().station("1").docks[1L])
    }
}
