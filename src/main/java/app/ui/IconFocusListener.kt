package app.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import br.com.renvavex.bikevitoria.R

/**
 * Shows a field's start icon in the app's primary colour while the field has focus, and in the
 * hint colour otherwise.
 */
class IconFocusListener(private val field: TextView, private val iconRes: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val icon = ContextCompat.getDrawable(field.context, iconRes)?.mutate() ?: return
        val color = if (hasFocus) R.color.colorPrimary else android.R.color.darker_gray
        DrawableCompat.setTint(icon, ContextCompat.getColor(field.context, color))
        field.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }
}
