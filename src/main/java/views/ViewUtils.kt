package views

import app.payment.UiHelpers
import com.google.android.material.button.MaterialButton

/**
 * Turns a screen's main button on or off with the app's enabled/disabled look (UiHelpers'
 * setButtonState, whose flag means "busy").
 */
object ViewUtils {
    fun setButtonEnabled(button: MaterialButton, enabled: Boolean) {
        UiHelpers.helper.setButtonState(button.context, button, !enabled)
    }
}
