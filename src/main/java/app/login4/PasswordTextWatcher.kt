/*
 * Keeps the activity's validate flag in step with the field on every keystroke, then calls
 * onRefresh so the activity can react; the before and after hooks do nothing.
 */
package app.login4

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

public class PasswordTextWatcher : TextWatcher {

    private val activity: NewPasswordActivity
    public constructor(passwordActivity: NewPasswordActivity) {
        activity = passwordActivity
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // Null, empty and whitespace-only text all set false. For example, "  " gives false and
        // "a" gives true.
        activity.validate.set(!(s == null || s.isBlank()))
        activity.onRefresh()
    }
}
