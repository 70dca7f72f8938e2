/*
 * Colours bookmark images, either with a multiply filter over the view or by tinting a copy of the
 * bookmark drawable.
 */
package app.ui

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.widget.ImageView
import br.com.renvavex.bikevitoria.R
import androidx.core.content.ContextCompat

object BookmarkTint {
    
    fun applyColorFilter(imageView: ImageView, color: Int) {
        // BlendModeColorFilter exists only from API 29, so older devices use the deprecated
        // PorterDuff overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageView.colorFilter = BlendModeColorFilter(color, BlendMode.MULTIPLY)
        } else {
            @Suppress("DEPRECATION")
            imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }
    
    /**
     * Here color is a colour resource id resolved through the context, not a colour value; mutate
     * keeps the tint off other users of the drawable.
     */
    fun tintBookmark(imageView: ImageView, color: Int) {
        val drawable = ContextCompat.getDrawable(imageView.context, R.drawable.ic_bookmark)
        drawable?.mutate()
            ?.apply {
                setTint(ContextCompat.getColor(imageView.context, color))
            }
        imageView.setImageDrawable(drawable)
    }
}
