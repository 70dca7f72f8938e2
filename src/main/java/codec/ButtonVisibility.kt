package codec

import android.view.View
import android.view.animation.AlphaAnimation

/**
 * Fades a screen's main button in (shown) or out (hidden, keeping its place) while a request is
 * on its way; the progress bar laid over it shows instead.
 */
fun View.animateButtonVisibility(visible: Boolean) {
    val fade = if (visible) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f)
    fade.duration = 300
    startAnimation(fade)
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
