/*
 * Click handler for the account-creation screen, and kind picks its action: kind 0 opens the flag
 * picker for a result, and any other kind submits the registration or shows a toast that explains
 * why it cannot be sent yet.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity;

import ui.base.BaseActivity;

import util.Checks;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the action: 0 for the flag picker, and any other value for the submit path.
     */
    public final int kind;
    public final CreateAccountActivity activity;

    public ActionClickListener(CreateAccountActivity createAccountActivity, int i) {
        this.kind = i;
        this.activity = createAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = this.activity;
                int i = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(baseActivity, "this$0");
                // Request code 3 marks the FlagActivity result when it comes back to this
                // activity.
                baseActivity.startActivityForResult(new Intent(baseActivity, FlagActivity.class), 3);
                return;
            default:
                CreateAccountActivity createAccountActivity = this.activity;
                int i2 = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(createAccountActivity, "this$0");
                // Submission needs both flags. An invalid form takes priority, so it shows
                // preencha_campos even when readyToSubmit is true; a valid form that is not ready
                // shows termo_uso_button instead.
                if (!createAccountActivity.getReadyToSubmit() || !createAccountActivity.getFormValid()) {
                    if (!createAccountActivity.getFormValid()) {
                        String string = createAccountActivity.getString(R.string.preencha_campos);
                        Checks.checkNotNullExpressionValue(string, "getString(R.string.preencha_campos)");
                        createAccountActivity.showToast2(createAccountActivity, string, 0);
                        return;
                    }
                    String string2 = createAccountActivity.getString(R.string.termo_uso_button);
                    Checks.checkNotNullExpressionValue(string2, "getString(R.string.termo_uso_button)");
                    createAccountActivity.showToast2(createAccountActivity, string2, 0);
                    return;
                }
                // Reached only when the form is valid and readyToSubmit is true.
                createAccountActivity.submitRegistration();
                return;
        }
    }
}
