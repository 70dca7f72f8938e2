/*
 * Reaches the profile the way a user does, from the main screen's menu tab and its profile entry,
 * then checks two profile actions against the test state's account. The edit test first submits a
 * bad e-mail and expects a refusal dialog, with the account unchanged and the screen still open.
 * It then submits a good e-mail, which stores the name and phone and finishes the screen. The
 * e-mail check test confirms that a yes/no dialog gates the validation mail.
 */
package acct;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profile edit screen saves name and phone (ws16), opened as the app opens it: the menu tab's profile
 * entry, then the profile page's edit button (ProfileOptionsClickListener case 0); the profile page's e-mail check (ws17).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Sets text on the EditText with the given id; the cast fails if that id names another view
     * type.
     */
    private static void fill(ProfileEditActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The user's profile, opened from the launcher through the menu tab's "Perfil". */
    private static MainActivity profile(State.Account account) {
        // The account is marked logged in before the splash starts, and only then is the splash
        // followed to MainActivity.
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppStart.idle(Duration.ofSeconds(1));
        // Each click is followed by a second of clock so that posted work runs before the next
        // lookup.
        main.findViewById(R.id.ll_perfil).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void nameAndPhoneAreSavedAndABadEmailIsRefused() {
        State.Account account = AppStart.state().createAccount("Bruno Lima", "27988880005", "bruno@example.com", "segredo5");
        MainActivity main = profile(account);
        main.findViewById(R.id.bt_edit_profile).performClick();
        // Robolectric only records the edit button's intent and does not launch it, so the screen
        // is built by hand from that same intent, keeping whatever extras the profile page put on
        // it.
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), started.getComponent().getClassName());
        // windowFocusChanged(true) gives the new screen window focus, as a real launch would.
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class, started).setup().windowFocusChanged(true).get();
        assertEquals("Bruno Lima", ((EditText) screen.findViewById(R.id.ed_profile_name)).getText().toString());

        fill(screen, R.id.ed_profile_name, "Bruno Lima Souza");
        fill(screen, R.id.ed_phone_profile, "27999990006");
        fill(screen, R.id.ed_email_profile, "bruno@");
        screen.findViewById(R.id.bt_update_edit).performClick();   // the server refuses the e-mail
        AppStart.idle(Duration.ofSeconds(1));
        LoginTest.shownWith(screen, "Confira o e-mail informado.");
        // The name is unchanged because the refused request must save none of its fields, not even
        // the valid name and phone sent with it.
        assertEquals("Bruno Lima", account.name);
        // The screen staying open lets the user correct the e-mail without retyping the rest.
        assertFalse(screen.isFinishing());

        fill(screen, R.id.ed_email_profile, "bruno@example.com");
        screen.findViewById(R.id.bt_update_edit).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // The second submission still carries the edited name and phone in their fields, so both
        // reach the account together.
        assertEquals("Bruno Lima Souza", account.name);
        assertEquals("27999990006", account.phone);
        assertTrue("saved: the screen closes", screen.isFinishing());
    }

    @Test
    public void theEmailCheckIsAskedThenSent() {
        State.Account account = AppStart.state().createAccount("Vera Lima", "27988880015", "vera@example.com", "segredo5");
        MainActivity main = profile(account);

        // the profile's e-mail link (ClickHandler case 25) asks first; cancel sends nothing
        main.findViewById(R.id.tv_validate_email).performClick();
        // The latest dialog is the confirmation this click opened, and its message text is checked
        // before its buttons are used.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deseja validar seu e-mail? Enviaremos um link de validação.",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertFalse("cancelled: no mail", account.emailValidationSent);

        main.findViewById(R.id.tv_validate_email).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // After confirming, the flag is set and a dialog names the address the link went to, which
        // is the account's stored e-mail.
        assertTrue(account.emailValidationSent);
        LoginTest.shownWith(main, "Enviamos um link de validação para vera@example.com.");
    }
}
