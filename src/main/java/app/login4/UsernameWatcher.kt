/*
 * Keeps LoginActivity's formValid flag in step with the watched field and makes the activity
 * refresh after every change.
 */
package app.login4

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity

class UsernameWatcher(val activity: LoginActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Null, empty or whitespace-only text gives false, e.g. "" and "   " both clear the flag.
        activity.formValid = !charSequence.isNullOrBlank()
        activity.onRefresh()
    }

    override fun afterTextChanged(editable: Editable?) {}

}
