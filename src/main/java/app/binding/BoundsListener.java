/*
 * One-method callback passing a PolylineOptions and LatLngBounds to its implementer.
 */
package app.binding;

import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.model.PolylineOptions;

public interface BoundsListener {
    void onBoundsChanged(PolylineOptions controller, LatLngBounds bounds);
}
