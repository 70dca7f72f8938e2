/*
 * Hides the soft keyboard when the watched view loses focus, using the activity's input method
 * service and that view's window token; gaining focus does nothing.
 */
package app.creditcard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

class HideKeyboardOnFocusListener(private val activity: RegisterCardActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
