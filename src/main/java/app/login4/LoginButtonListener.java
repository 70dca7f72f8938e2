/*
 * Serves as the click listener for two login-screen actions, chosen by kind when the listener is
 * built, and acts on the LoginActivity it holds.
 */
package app.login4;

import android.content.Intent;
import android.view.View;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;

import util.Checks;

import com.google.android.material.textfield.TextInputEditText;

public final class LoginButtonListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity activity, int kind) {
         this.kind = kind;
         this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity;
        // Kind 0 opens NewPasswordActivity, and any other kind clears the phone number field.
        switch (this.kind) {
            case 0:
                activity = this.activity;
                int code = LoginActivity.DEFAULT_CODE;
                Checks.checkNotNullParameter(activity, "this$0");
                // Uses an explicit intent; the login screen is not finished here, so going back
                // returns to it.
                Intent intent = new Intent(activity, NewPasswordActivity.class);
                 activity.startActivity(intent);
                 break;
            default:
                activity = this.activity;
                int defaultCode = LoginActivity.DEFAULT_CODE;
                Checks.checkNotNullParameter(activity, "this$0");
                // Clears the phone number field
                ((TextInputEditText)activity.findCachedView(R.id.tiedit_telefone)).setText((CharSequence)"");
        }

    }
}
