/*
 * Runs the app from SplashActivity against the state each test sets up. A logged-in account with a
 * balance reaches MainActivity, which shows the balance and the map in the content container, and
 * the info load saves the help phone to preferences. A failed ws4 call instead shows its message
 * in a dialog, and that dialog's OK leads on to IntroductionActivity.
 */
package start;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: Splash opens a session and loads the info, then Main refreshes the user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithTheUsersBalance() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Ana Souza", "27999990001", "ana@example.com", "segredo1");
        // The balance is in cents: 1234 is shown as "R$ 12,34", with a comma as the decimal
        // separator.
        state.setBalance(account, 1234);
        AppStart.loggedIn(account);

        SplashActivity splash = AppStart.startSplash();
        MainActivity main = AppStart.follow(splash, MainActivity.class);

        assertEquals("R$ 12,34", ((TextView) main.findViewById(R.id.btn_price)).getText().toString());
        // the info load kept the help phone for the next start
        assertEquals("0800 000 0000", splash.appPreferenceHelper.getPrefs().getString("PREF_KEY_PHONE", ""));
        assertTrue(AppStart.texts(main).contains("Bike"));
        // the bike tab (this flavour's first) shows the map
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof app.map.MapsFragment);
    }

    @Test
    public void infoErrorShowsTheErrorAndItsOkOpensTheIntroduction() {
        // Only the next ws4 call fails, and it carries this message, which the dialog must show
        // unchanged.
        AppStart.state().failNext("ws4", "Serviço fora do ar");

        SplashActivity splash = AppStart.startSplash();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Serviço fora do ar", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button is the dialog's OK; after one second of idling the splash must lead
        // on to the introduction.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        AppStart.follow(splash, IntroductionActivity.class);
    }
}
