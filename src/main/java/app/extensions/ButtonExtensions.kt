package app.extensions

import android.view.View

/** Turns the button on or off while a form is sent: a disabled button takes no taps. */
fun View.setEnableGone(enabled: Boolean) {
    isEnabled = enabled
    isClickable = enabled
}
