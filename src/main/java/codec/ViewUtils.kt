package codec

import android.content.Context
import android.graphics.Bitmap
import app.model2.CytaDor
import com.google.maps.android.ui.IconGenerator

/**
 * Station marker icons: the station's label (free spots, bikes or its number, as the map's filter
 * says) in a bubble; the selected station's bubble is green.
 */
object ViewUtils {

    @JvmStatic
    fun buildIcon(context: Context, station: CytaDor, label: String, selected: Boolean): Bitmap {
        val iconFactory = IconGenerator(context)
        iconFactory.setStyle(if (selected) IconGenerator.STYLE_GREEN else IconGenerator.STYLE_WHITE)
        return iconFactory.makeIcon(label)
    }
}
