package app.ui

import android.graphics.PorterDuff
import android.widget.ImageView

/** Tints images with the city's colour. */
object ColorUtils {

    fun setColorFilter(view: ImageView, color: Int) {
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
