/*
 * Declares two remote projection calls, each returning its result as an opaque wrapped object: one
 * takes bounds, the other a position and a float.
 */
package app.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import dynamic.IObjectWrapper;

public interface ProjectionDelegate extends IInterface {
    IObjectWrapper getVisibleRegion(LatLngBounds latLngBounds);

    IObjectWrapper toScreenLocation(LatLng latLng, float f);
}
