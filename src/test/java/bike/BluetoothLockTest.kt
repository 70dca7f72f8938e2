/*
 * Opens BikeBluetoothActivity with Bluetooth LE reported as present and feeds its scan callback
 * advertisement records by hand. A record carrying another address leaves the screen without a
 * device, and connecting then opens nothing. A record carrying the address the screen looks for
 * stores that device, shows its address, and lets the connect button open a GATT connection to it.
 */
package bike

import android.bluetooth.BluetoothManager
import android.content.Context
import android.widget.Button
import android.widget.TextView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.bikebluetooth.BikeBluetoothActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The lock screen scans for its lock's advertised address, then connects to it over GATT. */
@RunWith(RobolectricTestRunner::class)
class BluetoothLockTest {

    /**
     * Builds a scan record from hex text: a fixed prefix, the twelve hex digits of the address,
     * and a zero tail. Each pair of hex digits becomes one byte.
     */
    private fun record(address: String): ByteArray =
        ("0201060BFF" + address + "00000000").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun lockFoundByItsAdvertisedAddressAndConnected() {
        val app = RuntimeEnvironment.getApplication()
        // Without this feature the package manager reports no Bluetooth LE support.
        shadowOf(app.packageManager).setSystemFeature("android.hardware.bluetooth_le", true)
        val screen = Robolectric.buildActivity(BikeBluetoothActivity::class.java).setup().get()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        // Another lock's advertisement is not taken.
        screen.leScanCallback.onLeScan(adapter.getRemoteDevice("11:22:33:44:55:66"), -70, record("112233445566"))
        // The unmatched advertisement stores no device.
        assertNull(screen.deviceInfo.device)
        screen.findViewById<Button>(R.id.button_connection).performClick()
        // With no device found, the connect button opens no GATT connection.
        assertNull(screen.bluetoothGatt)

        screen.leScanCallback.onLeScan(adapter.getRemoteDevice("C4:A8:28:09:BE:14"), -60, record("C4A82809BE14"))
        // Lets the screen's posted work run, so that the stored address and the info text are up
        // to date.
        BikeApp.idle()
        assertEquals("C4:A8:28:09:BE:14", screen.deviceInfo.address)
        assertTrue(screen.findViewById<TextView>(R.id.text_info).text.contains("Bluetooth address:C4:A8:28:09:BE:14"))
        screen.findViewById<Button>(R.id.button_connection).performClick()
        assertNotNull(screen.bluetoothGatt)
        // The connection is made to the device from the matching advertisement, not to the earlier
        // one.
        assertEquals("C4:A8:28:09:BE:14", screen.bluetoothGatt.device.address)
    }
}
