/*
 * Keeps LoginActivity's phoneValid flag in step with the watched field and makes the activity
 * refresh after every change.
 */
package app.login4

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity

class PasswordWatcher(val activity: LoginActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Null, empty or whitespace-only text sets false, e.g. "  " gives false and " a" gives
        // true.
        activity.phoneValid.set(!charSequence.isNullOrBlank())
        activity.onRefresh()
    }

    override fun afterTextChanged(editable: Editable?) {}

}
