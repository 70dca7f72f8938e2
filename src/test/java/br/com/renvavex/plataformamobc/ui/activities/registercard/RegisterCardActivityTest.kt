/*
 * Fills the card form and sends a number that is refused, then corrects only that field and sends
 * again, checking the account's cards and the screen after each send. The preference store is
 * given a user with the account's id before the screen is built.
 */
package br.com.renvavex.plataformamobc.ui.activities.registercard

import android.app.Activity
import android.widget.EditText
import app.model2.User2
import app.parse.PreferenceStore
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The card form sends the card to the stand-in, which keeps it under a token. */
@RunWith(RobolectricTestRunner::class)
class RegisterCardActivityTest {

    @Test
    fun invalidNumberIsRefusedThenTheCardIsRegistered() {
        val account = PayTestServer.loggedInAccount()
        PreferenceStore(RuntimeEnvironment.getApplication()).setUser(User2(userId = account.id))
        val activity = Robolectric.buildActivity(RegisterCardActivity::class.java).setup().get()
        val button = activity.findViewById<MaterialButton>(R.id.bt_register_card)
        // Register stays disabled until the form is filled.
        assertFalse(button.isEnabled)

        activity.findViewById<EditText>(R.id.tiedit_name_card).setText("ANA PAGA")
        // Differs from the accepted number only in its last digit.
        activity.findViewById<EditText>(R.id.tiedit_number_card).setText("4111111111111112")
        activity.findViewById<EditText>(R.id.tiedit_expires).setText("12/39")
        activity.findViewById<EditText>(R.id.tiedit_security_code).setText("123")
        assertTrue(button.isEnabled)
        button.performClick()
        ShadowLooper.idleMainLooper()
        // The refusal stores no card and leaves the screen open, with register enabled for another
        // try.
        assertTrue(account.cards.isEmpty())
        assertFalse(activity.isFinishing)
        assertTrue(button.isEnabled)

        activity.findViewById<EditText>(R.id.tiedit_number_card).setText("4111111111111111")
        button.performClick()
        ShadowLooper.idleMainLooper()
        // The stored card keeps only the last four digits and is marked default.
        assertEquals("1111", account.cards.single().lastDigits)
        assertTrue(account.cards.single().defaultCard)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A registered card ends the screen with RESULT_OK.
        assertTrue(activity.isFinishing)
    }
}
