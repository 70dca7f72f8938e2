/*
 * Checks the promo code screen: send stays disabled for a blank code, a valid code credits 1000
 * cents and returns RESULT_OK, and sending it again in lower case leaves the balance unchanged.
 */
package br.com.renvavex.plataformamobc.ui.activities.promotionalcode

import android.app.Activity
import android.widget.EditText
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

/** A typed promo code credits the balance once; the send button waits for a code. */
@RunWith(RobolectricTestRunner::class)
class PromotionalCodeActivityTest {

    @Test
    fun typedCodeCreditsTheBalanceOnce() {
        val account = PayTestServer.loggedInAccount()
        val activity = Robolectric.buildActivity(PromotionalCodeActivity::class.java).setup().get()
        val send = activity.findViewById<MaterialButton>(R.id.bt_send)
        val code = activity.findViewById<EditText>(R.id.tie_code)
        // Spaces alone count as no code.
        code.setText("  ")
        assertFalse(send.isEnabled)

        code.setText("BEMVINDO10")
        assertTrue(send.isEnabled)
        send.performClick()
        // Runs the queued main-looper work so the server's reply is handled before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals(1000L, account.balanceCents)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // After the reply, the button's label is back to the send text.
        assertEquals(activity.getString(R.string.enviar_cupom), send.text.toString())

        code.setText("bemvindo10")
        send.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1000L, account.balanceCents)
        // The repeat is refused without locking the screen: send is enabled again.
        assertTrue(send.isEnabled)
    }
}
