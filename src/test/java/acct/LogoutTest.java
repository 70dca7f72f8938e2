/*
 * Drives log-out from the menu tab of a logged-in main screen under Robolectric and checks that a
 * confirmation dialog gates it. Cancelling must start nothing. Confirming must start the intro
 * screen, blank the stored token and leave the preference store with no user. The test then puts a
 * balance on the state's account and launches the app again from the splash, so the second half
 * passes only if the first half really removed the session.
 */
package acct;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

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
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The menu's log-out asks first, then clears the session and goes back to the intro; the next start shows no user. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutClearsTheSessionOnlyOnceConfirmed() throws ClassNotFoundException {
        State state = AppStart.state();
        State.Account account = state.createAccount("Lia Souza", "27988880009", "lia@example.com", "segredo9");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppStart.idle(Duration.ofSeconds(1));

        main.findViewById(R.id.tv_logout).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // getNextStartedActivity takes the queued intent off the queue, so null here means the
        // negative button started nothing, and the read after the confirm sees only what the
        // positive button started.
        assertNull("cancelled: nothing started", Shadows.shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.tv_logout).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));

        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", main.getSharedPreferences("renvavex_pref", 0).getString("PREF_KEY_USER_TOKEN", ""));
        assertNull(new app.parse.PreferenceStore(main).getUser());

        // The next start shows no user: the refresh (ws27) names none, and the server refuses the token alone.
        state.setBalance(account, 1234);
        // The splash is started again and its first started intent is built into a real activity
        // by class name, because which screen follows depends on whether a session survived.
        Intent first = Shadows.shadowOf(AppStart.startSplash()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class), first).setup().get();
        AppStart.idle(Duration.ofSeconds(1));
        assertNull(new app.parse.PreferenceStore(screen).getUser());
        // The test expects a balance of 1234 to show as R$ 12,34, so the absence of that text
        // means the balance set after log-out reached no screen.
        assertFalse(AppStart.texts(screen).contains("R$ 12,34"));
    }
}
