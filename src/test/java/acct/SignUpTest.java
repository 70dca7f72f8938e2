/*
 * Registers a new account through the intro's register button and the sign-up form, first with a
 * CPF the server refuses and then with one it accepts. Along the way it checks that the create
 * button stays disabled until the terms box is ticked, and that a birth date typed with a
 * two-digit year is flagged. After creation, the stored token must equal the account's access
 * token. Entering the account's validation code in the popup must then mark it validated and start
 * MainActivity.
 */
package acct;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Create an account from the intro's "Cadastrar"; the new account then logs in (token popup). */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Searches the state's accounts by phone in order and returns the first match, or null when
     * none matches; the refused-CPF check relies on that null.
     */
    private static State.Account account(String phone) {
        for (State.Account a : AppStart.state().accounts()) if (a.phone.equals(phone)) return a;
        return null;
    }

    private static void type(CreateAccountActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void signUpCreatesTheAccountAndLogsInAndABadCpfIsRefused() {
        AppStart.startSplash();   // the info load stores the countries the form needs
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class)).setup().get();
        intro.findViewById(R.id.btn_register).performClick();
        Intent opened = Shadows.shadowOf(intro).getNextStartedActivity();
        // The form is built from the intent the register button queued, because Robolectric does
        // not start it.
        CreateAccountActivity form = Robolectric.buildActivity(CreateAccountActivity.class, opened)
                .setup().windowFocusChanged(true).get();
        AppStart.idle(Duration.ofSeconds(1));

        type(form, R.id.tie_name, "Diana Souza");
        type(form, R.id.tie_email, "diana@example.com");
        type(form, R.id.tie_senha, "segredo5");
        type(form, R.id.tie_telefone, "27988880005");
        type(form, R.id.tie_dob, "01021990");
        type(form, R.id.tie_cpf, "11111111112");
        assertFalse("terms not accepted yet", form.findViewById(R.id.bt_create_account).isEnabled());
        // performClick toggles the checkbox, so one click ticks it and a second click would untick
        // it.
        form.findViewById(R.id.cb_term).performClick();
        assertTrue("filled form with the terms accepted", form.findViewById(R.id.bt_create_account).isEnabled());
        EditText dob = form.findViewById(R.id.tie_dob);
        dob.setText("");
        // Appending one character at a time feeds any text watcher each keystroke, as typing
        // would.
        for (char digit : "010290".toCharArray()) dob.append(String.valueOf(digit));
        assertNotNull("a birth date typed with a two-digit year", dob.getError());
        // The full date is restored before submitting, so in the first attempt only the CPF is
        // wrong.
        type(form, R.id.tie_dob, "01021990");

        form.findViewById(R.id.bt_create_account).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        LoginTest.shownWith(form, "Confira o CPF informado.").dismiss();
        // Null here means the refused request created no account.
        assertEquals(null, account("27988880005"));

        // Only the CPF changes; the other fields keep the values typed earlier.
        type(form, R.id.tie_cpf, "52998224725");
        form.findViewById(R.id.bt_create_account).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        State.Account created = account("27988880005");
        assertNotNull("the server keeps the new account", created);
        assertEquals("52998224725", created.cpf);
        // The token saved in preferences is the one the state issued for this account, so the app
        // holds a session before the phone is validated.
        assertEquals(created.accessToken, form.getSharedPreferences("renvavex_pref", 0).getString("PREF_KEY_USER_TOKEN", ""));

        // a new account confirms its phone first; then the app goes on to the main screen
        View popup = form.getSupportFragmentManager().getFragments().get(0).requireView();
        ((EditText) popup.findViewById(R.id.tie_token)).setText(created.validationCode);
        popup.findViewById(R.id.btn_accepted).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(created.validated);
        // validated is read on the same account object the state holds, and the form's next
        // started intent must name MainActivity.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
