package app.map

import android.content.Context
import android.view.View
import android.widget.TextView
import maps.Marker
import maps.MapWrapper

/**
 * Info window of the map's markers: the marker's title (the place's name) on the default frame.
 */
class MarkerInfoAdapter(private val context: Context) : MapWrapper.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View {
        val title = TextView(context)
        title.text = marker.title
        return title
    }
}
