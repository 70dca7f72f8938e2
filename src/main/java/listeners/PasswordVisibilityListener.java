/*
 * Shows or hides the password field's text as the "show password" checkbox changes, and recolours
 * the checkbox label to match.
 */
package listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;

import com.google.android.material.textfield.TextInputEditText;

import compat.Drawables;
import util.Checks;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateAccountActivity activity;

    public PasswordVisibilityListener(CreateAccountActivity createAccountActivity) {
        this.activity = createAccountActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CreateAccountActivity createAccountActivity = this.activity;
        int i = CreateAccountActivity.DEFAULT_INDEX;
        Checks.checkNotNullParameter(createAccountActivity, "this$0");
        // Unchecked masks the text with PasswordTransformationMethod and uses the hide colour.
        // Checked uses HideReturnsTransformationMethod, so the password appears as plain text,
        // with the show colour.
        if (!z) {
            ((TextInputEditText) createAccountActivity.getCachedView(R.id.tie_senha)).setTransformationMethod(PasswordTransformationMethod.getInstance());
            ((CheckBox) createAccountActivity.getCachedView(R.id.tv_mostrar_senha)).setTextColor(Drawables.getColor(createAccountActivity, R.color.hide_password_color));
            return;
        }
        ((TextInputEditText) createAccountActivity.getCachedView(R.id.tie_senha)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ((CheckBox) createAccountActivity.getCachedView(R.id.tv_mostrar_senha)).setTextColor(Drawables.getColor(createAccountActivity, R.color.show_password_color));
    }
}
