package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.payment.Constants
import app.payment.PayTestServer
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J39: the elderly credential, typed (send enabled by a code) or scanned (the scanner's result is sent, ws23). */
@RunWith(RobolectricTestRunner::class)
class ElderlyActivityTest {

    @Test
    fun scannedCredentialIsRegisteredAndAnInvalidCodeRefused() {
        val account = PayTestServer.loggedInAccount()
        val activity = Robolectric.buildActivity(ElderlyActivity::class.java).setup().get()
        val send = activity.findViewById<MaterialButton>(R.id.bt_send)
        assertFalse(send.isEnabled)
        activity.findViewById<EditText>(R.id.tie_code).setText("IDOSO")
        assertTrue(send.isEnabled)

        fun scanned(code: String) {
            shadowOf(activity).callOnActivityResult(Constants.REQUEST_CODE_PAY, Activity.RESULT_OK, Intent().putExtra("qrcode", code))
            ShadowLooper.idleMainLooper()
        }
        scanned("!")
        assertEquals("", account.elderlyCode)
        assertFalse(activity.isFinishing)
        assertTrue(send.isEnabled)

        scanned("IDOSO2024")
        assertEquals("IDOSO2024", account.elderlyCode)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
