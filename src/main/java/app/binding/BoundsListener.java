package app.binding;

import com.google.android.gms.maps.model.LatLngBounds;

import app.map.MapController;

public interface BoundsListener {
    /**
     * Receives the reporting controller together with its new bounds.
     */
    void onBoundsChanged(MapController controller, LatLngBounds bounds);
}
