/*
 * Toggles the password field between masked and plain text as a checkbox changes, and recolors the
 * checkbox label to match the current state.
 */
package app.login4;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;

import androidx.core.content.ContextCompat;
import util.Checks;

import com.google.android.material.textfield.TextInputEditText;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public PasswordVisibilityListener(LoginActivity activity) {
         this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LoginActivity activity = this.activity;
        int code = LoginActivity.DEFAULT_CODE;
        Checks.checkNotNullParameter(activity, "this$0");
        TextInputEditText textInputEditText;
        // When checked, HideReturnsTransformationMethod shows the password characters unmasked and
        // the label takes show_password_color.
        if(isChecked) {
            ((TextInputEditText)activity.findCachedView(R.id.tie_senha)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ((CheckBox)activity.findCachedView(R.id.tv_mostrar_senha)).setTextColor(ContextCompat.getColor(activity, R.color.show_password_color));
        } else {
            // When unchecked, PasswordTransformationMethod masks the password again and the label
            // switches to hide_password_color.
            textInputEditText = (TextInputEditText)activity.findCachedView(R.id.tie_senha);
            PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
            textInputEditText.setTransformationMethod(method);
            ((CheckBox)activity.findCachedView(R.id.tv_mostrar_senha)).setTextColor(ContextCompat.getColor(activity, R.color.hide_password_color));
        }

    }
}
