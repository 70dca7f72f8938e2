/*
 * Follows a logged-in account from the splash to the main screen, then through the menu tab to the
 * profile page, and presses delete twice. Cancelling the confirmation keeps the account on the
 * test server. Confirming removes it, starts the intro screen and clears the stored user token.
 */
package acct;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import deleteaccount.ProfileFragment;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The menu's profile page deletes the account after its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void profileDeletesTheAccountOnlyOnceConfirmed() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Davi Rocha", "27988880003", "davi@example.com", "segredo3");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        // the menu tab's "Perfil" opens the profile page
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppStart.idle(Duration.ofSeconds(1));
        main.findViewById(R.id.ll_perfil).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // findFragmentByTag returns null if no fragment has this tag, so the next line would then
        // fail.
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        assertEquals("Davi Rocha", ((TextView) profile.requireView().findViewById(R.id.tv_profile_name)).getText().toString());

        profile.requireView().findViewById(R.id.bt_delete_account).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertNotNull("cancelled: the account stays", state.account("27988880003"));

        profile.requireView().findViewById(R.id.bt_delete_account).performClick();
        // The dialog is fetched again after the second press, because the first one was already
        // answered with cancel.
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofSeconds(2));

        assertNull("the server removed the account", state.account("27988880003"));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        // The lookup's default is also empty, so this passes whether the token key was removed or
        // set to an empty string.
        assertEquals("", main.getSharedPreferences("renvavex_pref", 0).getString("PREF_KEY_USER_TOKEN", ""));
    }
}
