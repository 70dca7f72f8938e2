// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (the code's kb.i9_2, camera.CameraUpdates,
// extensions.ViewExtensions.cameraUpdate): the real one needs Google Play services' map delegate.
package maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    /** The stand-in's camera has no size: the bounds' centre, at the current zoom. */
    public static CameraUpdate newLatLngBounds(com.google.android.gms.maps.model.LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter(), null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
