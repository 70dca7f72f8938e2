/*
 * Opens the log-in screen after the splash has loaded, submits phone and password through logIn,
 * and checks the outcome. A wrong password gives an error dialog. A right one gives the main
 * screen and a stored access token. An unconfirmed account or pending terms give a popup fragment
 * before main. shownWith and focus are package-level helpers, and AddressTest calls shownWith.
 */
package acct;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;

import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password; the terms popup and the token popup an account gets after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The intro's "Entrar": LoginActivity.start, after the splash has loaded the info (countries). */
    private LoginActivity openLogin() {
        AppStart.startSplash();
        // The screen is built directly with an explicit intent rather than through the intro, and
        // one second of idle time lets its startup work finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().windowFocusChanged(true).get();
        AppStart.idle(Duration.ofSeconds(1));
        return login;
    }

    /** The dialog the screen shows with this message. */
    static android.app.Dialog shownWith(android.app.Activity owner, String message) {
        // Scans every dialog Robolectric recorded as shown and returns the first one still showing
        // whose standard message view holds exactly this text. Dismissed dialogs and dialogs
        // without that view are skipped, and no match fails the test.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(android.R.id.message);
            if (d.isShowing() && text != null && message.equals(text.getText().toString())) return d;
        }
        throw new AssertionError("no dialog showing: " + message);
    }

    /** The screen in front has the window focus (the log-in shows its error dialog only then). */
    static void focus(android.app.Activity activity) {
        try {
            // getViewRootImpl is reached by reflection, and its Robolectric shadow is extracted
            // and given a focus gain as a real window would receive; any reflection failure
            // becomes a test failure.
            Object root = android.view.View.class.getMethod("getViewRootImpl").invoke(activity.getWindow().getDecorView());
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.tiedit_telefone)).setText(phone);
        ((EditText) login.findViewById(R.id.tie_senha)).setText(password);
        // Asserting that the button is enabled first makes invalid input fail here, instead of a
        // click on a disabled button silently doing nothing.
        assertTrue("log-in button enabled by valid input", login.findViewById(R.id.bt_login).isEnabled());
        login.findViewById(R.id.bt_login).performClick();
        AppStart.idle(Duration.ofSeconds(2));
    }

    @Test
    public void logInOpensMainAndAWrongPasswordShowsTheServersError() {
        State.Account account = AppStart.state().createAccount("Bruno Lima", "27988880001", "bruno@example.com", "segredo1");
        LoginActivity login = openLogin();

        logIn(login, "27988880001", "errada");
        android.app.Dialog error = shownWith(login, "Confira sua senha e tente novamente.");
        // After the failed attempt the button is enabled again, so a second try is possible.
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
        // Dismissing the error keeps it from matching a later shownWith call, which only accepts
        // showing dialogs.
        error.dismiss();

        logIn(login, "27988880001", "segredo1");
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the session the app keeps is the server's token for this account
        assertEquals(account.accessToken, login.getSharedPreferences("renvavex_pref", 0).getString("PREF_KEY_ACCESS_TOKEN", ""));
    }

    @Test
    public void unconfirmedAccountConfirmsItsPhoneWithTheTokenPopup() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Carla Dias", "27988880002", "carla@example.com", "segredo2");
        account.validated = false;
        LoginActivity login = openLogin();

        logIn(login, "27988880002", "segredo2");
        // Index 0 assumes the popup is the only fragment on the log-in screen; a non-null title
        // shows that its view was inflated.
        TextView title = (TextView) login.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tv_title);
        assertNotNull(title);
        String code = account.validationCode;
        // The six-character code is read from the test account rather than from any message the
        // app shows.
        assertEquals(6, code.length());

        android.view.View popup = login.getSupportFragmentManager().getFragments().get(0).requireView();
        ((EditText) popup.findViewById(R.id.tie_token)).setText(code);
        popup.findViewById(R.id.btn_accepted).performClick();
        AppStart.idle(Duration.ofSeconds(2));

        // The flag lives on the test server's account, so true means the confirm request reached
        // it with the right code.
        assertTrue("server confirmed the account", account.validated);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pendingTermsAreAcceptedInThePopupBeforeMain() {
        State.Account account = AppStart.state().createAccount("Davi Souza", "27988880003", "davi@example.com", "segredo3");
        account.termsAccepted = false;
        LoginActivity login = openLogin();

        logIn(login, "27988880003", "segredo3");
        android.view.View popup = login.getSupportFragmentManager().getFragments().get(0).requireView();
        // Only the accept button is pressed; nothing is typed for the terms.
        popup.findViewById(R.id.btn_accepted).performClick();
        AppStart.idle(Duration.ofSeconds(2));

        assertTrue("server recorded the acceptance (ws51)", account.termsAccepted);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
