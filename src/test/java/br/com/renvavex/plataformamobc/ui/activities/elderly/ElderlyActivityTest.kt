/*
 * Logs an account in, opens the elderly credential screen from the main screen, and sends first a
 * typed code the server refuses, then a code read by the QR scanner. After each send it checks the
 * account's stored code, the refusal dialog, the send button and whether the screen finished.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * The elderly credential, typed (send enabled by a code) or scanned (the scanner's result is sent, ws23); a
 * refused code shows the server's error dialog (ActionRunnable case 13) and leaves the screen ready to send again.
 */
@RunWith(RobolectricTestRunner::class)
class ElderlyActivityTest {

    /**
     * Gathers the text of every TextView under a view, depth first, so a dialog's message can be
     * found without knowing its layout ids.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun refusedCodeShowsTheErrorAndAScannedCredentialIsRegistered() {
        val account = AppStart.state().createAccount("Dona Cida", "27955550039", "cida@idoso.com", "segredo1")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        // opened as the menu's elderly option opens it
        val activity = Robolectric.buildActivity(ElderlyActivity::class.java, Intent(main, ElderlyActivity::class.java))
            .setup().windowFocusChanged(true).get()
        // Send starts disabled, with nothing typed in the code field.
        val send = activity.findViewById<MaterialButton>(R.id.bt_send)
        assertFalse(send.isEnabled)

        activity.findViewById<EditText>(R.id.tie_code).setText("!")
        send.performClick()
        // Advances one second so the request and its response handling run before the checks.
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals("", account.elderlyCode)
        val refusal = ShadowDialog.getLatestDialog()
        assertTrue(refusal.isShowing)
        // The error text is matched anywhere in the dialog's view tree through texts.
        assertTrue(texts(refusal.window!!.decorView).any { it.contains("Confira o código da credencial de idoso.") })
        // After the refusal, send is enabled again and the screen stays open, ready for another
        // try.
        assertTrue(send.isEnabled)
        assertEquals("Enviar cupom", send.text.toString())
        assertFalse(activity.isFinishing)

        // the QR button opens the coupon scanner, whose read code comes back
        activity.findViewById<View>(R.id.bt_qrcode).performClick()
        // The scanner is started for a result, and its intent is reused below to deliver the read
        // code back.
        val scanner = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Constants.REQUEST_CODE_PAY, scanner.requestCode)
        // The read code travels in the "qrcode" extra, and the screen sends it without a tap on
        // send.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("qrcode", "IDOSO2024"))
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals("IDOSO2024", account.elderlyCode)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
