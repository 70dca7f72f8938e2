package listeners;

import android.widget.CompoundButton;

import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;

import util.Checks;

/**
 * Tracks the terms checkbox as a text flag.
 */
public final class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateAccountActivity activity;

    public TermsCheckedListener(CreateAccountActivity createAccountActivity) {
        this.activity = createAccountActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CreateAccountActivity createAccountActivity = this.activity;
        int i = CreateAccountActivity.DEFAULT_INDEX;
        Checks.checkNotNullParameter(createAccountActivity, "this$0");
        // The flag is "S" when checked and "N" otherwise. It is sent as the account's agreement to
        // have its data collected (personCode).
        createAccountActivity.setPersonCode(z ? "S" : "N");
    }
}
