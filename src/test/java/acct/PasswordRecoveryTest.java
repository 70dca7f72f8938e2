/*
 * Exercises the forgot-password flow reached from the log-in screen, once keyed by phone and once
 * by CPF, against the test state's accounts. Each run first sends an identifier that matches no
 * account and expects the refusal dialog. It then sends the real identifier and checks that the
 * state holds a six-digit code and that the topmost fragment is a dialog asking for it. The phone
 * run also takes the activity through pause and resume, waits out the resend countdown, and checks
 * that resending replaces the code.
 */
package acct;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** "Esqueci minha senha" on the log-in screen, by phone: code by SMS (sent again on request), then the new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    /**
     * Treats the last fragment in the manager's list as the step on top, so each step must be
     * added after the one before it; an empty list makes the get call fail.
     */
    private static Fragment top(NewPasswordActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** The password recovery, opened by the log-in screen's "forgot password" link. */
    private static NewPasswordActivity recovery() {
        // The splash's result is discarded, and the log-in screen is built separately from an
        // explicit intent.
        AppStart.startSplash();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_senha).performClick();
        NewPasswordActivity recovery = AppStart.follow(login, NewPasswordActivity.class);
        LoginTest.focus(recovery);
        return recovery;
    }

    @Test
    public void phoneRecoverySendsTheCodeAndAnUnknownPhoneShowsTheServersError() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Elisa Prado", "27988880004", "elisa@example.com", "antiga1");
        NewPasswordActivity recovery = recovery();

        // The label must read Celular, so the test fails if the radio order changes and the wrong
        // channel gets picked.
        RadioButton byPhone = recovery.findViewById(R.id.rb1);
        assertEquals("Celular", byPhone.getText().toString());
        byPhone.performClick();
        EditText phone = ((TextInputLayout) recovery.findViewById(R.id.ti_info)).getEditText();
        // A number with no account is sent first, so the refusal is checked before any code
        // exists; the dialog is dismissed so the second attempt starts clear.
        phone.setText("27900000000");
        recovery.findViewById(R.id.bt_confirm).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        android.app.Dialog error = LoginTest.shownWith(recovery, "Não há conta com estes dados.");
        error.dismiss();

        phone.setText("27988880004");
        recovery.findViewById(R.id.bt_confirm).performClick();
        AppStart.idle(Duration.ofSeconds(2));

        // the server issued a code for the account, and the code step asks for it
        assertEquals(6, state.recoveryCode(account).length());
        // The cast throws ClassCastException if the top fragment is not a DialogFragment, which
        // catches a flow that stayed on the first screen.
        DialogFragment codeStep = (DialogFragment) top(recovery);
        assertEquals("Digite o código de 6 dígitos que enviamos por SMS.",
                ((TextView) codeStep.requireView().findViewById(R.id.tv_what_code_label)).getText().toString());
        assertTrue(codeStep.requireView().findViewById(R.id.ti_code).isShown());

        // the user leaves to read the SMS and comes back: the countdown still ends, and
        // "send again" (ClickDispatcher case 21) asks the server for another code
        android.app.Instrumentation app = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start and resume are driven in the platform's order for leaving
        // and returning, and the countdown must survive this and still enable send-again.
        app.callActivityOnPause(recovery);
        app.callActivityOnStop(recovery);
        app.callActivityOnRestart(recovery);
        app.callActivityOnStart(recovery);
        app.callActivityOnResume(recovery);
        // The first code is read before the wait, so the comparison after the resend can only see
        // a change caused by the click.
        String first = state.recoveryCode(account);
        // The clock runs 61 seconds before send-again is expected to be enabled, so a timer that
        // the lifecycle cycle left stopped fails here rather than at the code comparison.
        AppStart.idle(Duration.ofSeconds(61));
        assertTrue(codeStep.requireView().findViewById(R.id.bt_send_again).isEnabled());
        codeStep.requireView().findViewById(R.id.bt_send_again).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        assertNotEquals(first, state.recoveryCode(account));
    }

    /** By CPF: the server asks where the code goes; a phone of no account is refused, the account's phone gets the code step. */
    @Test
    public void cpfRecoveryAsksWhereTheCodeGoesThenSendsItToThePhone() {
        State state = AppStart.state();
        State.Account account = state.createAccount("Caio Prado", "27988880014", "caio.prado@example.com", "antiga1");
        // The account's CPF is stored as bare digits, while the form receives it with dots and a
        // dash, so the lookup must match the formatted input to the digits.
        account.cpf = "52998224725";
        NewPasswordActivity recovery = recovery();

        RadioButton byCpf = recovery.findViewById(R.id.rb3);
        assertEquals("CPF", byCpf.getText().toString());
        byCpf.performClick();
        ((TextInputLayout) recovery.findViewById(R.id.ti_info)).getEditText().setText("529.982.247-25");
        recovery.findViewById(R.id.bt_confirm).performClick();
        AppStart.idle(Duration.ofSeconds(2));

        // Once the CPF is accepted, the top fragment's view is a second choice step with its own
        // rb1, rb2, ti_info and bt_confirm; these are looked up in that view rather than the
        // activity so the first screen's fields are not hit.
        android.view.View cpfStep = top(recovery).requireView();
        RadioButton toPhone = cpfStep.findViewById(R.id.rb1);
        assertEquals("Celular", toPhone.getText().toString());
        assertEquals("E-mail", ((TextView) cpfStep.findViewById(R.id.rb2)).getText().toString());
        toPhone.performClick();
        EditText phone = ((TextInputLayout) cpfStep.findViewById(R.id.ti_info)).getEditText();
        phone.setText("27900000000");
        cpfStep.findViewById(R.id.bt_confirm).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        // The same refusal as in the phone flow is expected, because a phone that belongs to no
        // account is refused even when the CPF matched.
        LoginTest.shownWith(recovery, "Não há conta com estes dados.").dismiss();

        phone.setText("27988880014");
        cpfStep.findViewById(R.id.bt_confirm).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        // Only the account's own phone leads to a code, and the test checks its length, not its
        // value.
        assertEquals(6, state.recoveryCode(account).length());
        DialogFragment codeStep = (DialogFragment) top(recovery);
        assertTrue(codeStep.requireView().findViewById(R.id.ti_code).isShown());
    }
}
