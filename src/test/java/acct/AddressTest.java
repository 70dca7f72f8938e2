/*
 * Drives the profile address form through three submits on one screen. A missing house number
 * stores nothing. A short postal code brings back the server's error dialog while the screen stays
 * open. A corrected code stores the address and closes the screen.
 */
package acct;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile's address screen saves the home address (ws49). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Replaces the whole text of the field, so each later fill overrides the earlier value instead
     * of appending to it.
     */
    private static void fill(ProfileAddressActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addressIsSavedOnlyWhenCompleteAndWithAValidZipCode() {
        State.Account account = AppStart.state().createAccount("Elisa Prado", "27988880004", "elisa@example.com", "segredo4");
        AppStart.loggedIn(account);
        AppStart.startSplash();   // the info load stores the user the screen edits
        ProfileAddressActivity screen = Robolectric.buildActivity(ProfileAddressActivity.class).setup().windowFocusChanged(true).get();

        fill(screen, R.id.ed_zipcode_profile, "123");
        fill(screen, R.id.ed_address_profile, "Rua das Palmeiras");
        fill(screen, R.id.ed_district_profile, "Centro");
        fill(screen, R.id.ed_city_profile, "Vitória");
        fill(screen, R.id.ed_state_profile, "ES");
        screen.findViewById(R.id.bt_update_edit).performClick();   // no number: the form is not sent
        AppStart.idle(Duration.ofSeconds(1));
        // The account's address map is still empty, so nothing was stored by the incomplete
        // submit.
        assertTrue(account.address.isEmpty());

        fill(screen, R.id.ed_number_profile, "45");
        screen.findViewById(R.id.bt_update_edit).performClick();   // the server refuses a 3-digit CEP
        AppStart.idle(Duration.ofSeconds(1));
        // Fails unless a showing dialog has exactly this text; the still-open screen shows that
        // the refused code did not count as a save.
        LoginTest.shownWith(screen, "O CEP deve ter 8 dígitos.");
        assertFalse(screen.isFinishing());

        fill(screen, R.id.ed_zipcode_profile, "29010-120");
        screen.findViewById(R.id.bt_update_edit).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // The entered 29010-120 is stored without its hyphen, leaving the eight digits the server
        // asked for, where 123 had only three.
        assertEquals("29010120", account.address.get("zipcode"));
        assertEquals("Rua das Palmeiras", account.address.get("address"));
        assertEquals("45", account.address.get("number"));
        assertTrue("saved: the screen closes", screen.isFinishing());
    }
}
