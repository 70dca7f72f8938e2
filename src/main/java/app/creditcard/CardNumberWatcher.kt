/*
 * Watches the card-number field: on each text change it marks the register screen ready only when
 * the text is non-null and not blank, then asks the screen to refresh.
 */
package app.creditcard

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

class CardNumberWatcher(private val activity: RegisterCardActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.uiReady = s != null && !s.isBlank()

        activity.onRefresh()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
