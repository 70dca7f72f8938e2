package extensions

import android.view.View
import com.google.android.gms.maps.model.LatLng
import maps.CameraUpdate
import maps.CameraUpdateFactory

/** The map purchase screen's view helpers: the buy button's states and the camera on a point. */
object ViewExtensions {

    /** Takes clicks or not, and shows it by its opacity. */
    fun setButtonEnabled(view: View, enabled: Boolean) = view.setEnabledAlpha(enabled)

    /** The "active" look (full or half opacity); whether it takes clicks stays as it is. */
    fun setButtonActive(view: View, active: Boolean) {
        view.ativado = active
    }

    fun cameraUpdate(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
}
