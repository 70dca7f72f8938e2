/*
 * Declares the calls a client makes on a remote map. Adding a circle, ground overlay, marker or
 * polyline hands back a proxy for the new item. Other calls move and query the camera, reach the
 * UI settings, and register callbacks for clicks, drags, camera motion, points of interest and
 * loading. It extends IInterface, so an implementation can expose the Binder that carries these
 * calls between processes. Every listener setter accepts null, as its annotation shows.
 */
package app.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.CameraPosition;

import javax.annotation.Nullable;

import dynamic.IObjectWrapper;
import mapipc.CircleProxy;
import mapipc.GroundOverlayProxy;
import mapipc.MapCallbackProxy;
import mapipc.MarkerProxy;
import mapipc.PolylineProxy;
import mapmodel.CameraPositionHolder;
import mapmodel.CameraUpdateHolder;
import mapmodel.CircleOptionsHolder;
import mapmodel.LatLngHolder;
import mapmodel.MapController;
import mapmodel.MarkerOptionsHolder;

public interface GoogleMapDelegate extends IInterface {
    CircleProxy addCircle(CircleOptionsHolder circleOptionsHolder);

    GroundOverlayProxy addGroundOverlay(MapController mapController);

    MarkerProxy addMarker(MarkerOptionsHolder markerOptionsHolder);

    PolylineProxy addPolyline(LatLngHolder latLngHolder);

    void clear();

    /**
     * animateCamera returns a MapCallbackProxy, while moveCamera returns nothing.
     */
    MapCallbackProxy animateCamera(CameraUpdateHolder cameraUpdateHolder);

    CameraPosition getCameraPosition();

    /**
     * The returned UiSettingsDelegate is the interface that UiSettingsProxy implements with
     * one-way transactions.
     */
    UiSettingsDelegate getUiSettings();

    /**
     * moveCamera and setLocationSource take an IObjectWrapper, so their argument travels as an
     * opaque wrapped object rather than as a typed holder.
     */
    void moveCamera(IObjectWrapper objectWrapper);

    void setInfoWindowAdapter(@Nullable InfoWindowAdapterDelegate infoWindowAdapterDelegate);

    void setLocationSource(IObjectWrapper objectWrapper);

    boolean setMapStyleOptions(@Nullable CameraPositionHolder cameraPositionHolder);

    void setOnCameraIdleListener(@Nullable OnCameraIdleListener onCameraIdleListener);

    void setOnCameraMoveListener(@Nullable OnCameraMoveCallback onCameraMoveCallback);

    void setOnCameraMoveStartedListener(@Nullable OnCameraMoveStartedListener onCameraMoveStartedListener);

    void setOnInfoWindowClickListener(@Nullable OnInfoWindowClickListenerDelegate onInfoWindowClickListenerDelegate);

    void setOnInfoWindowLongClickListener(@Nullable OnInfoWindowLongClickListenerDelegate onInfoWindowLongClickListenerDelegate);

    void setOnMapClickListener(@Nullable OnMapClickCallback onMapClickCallback);

    void setOnMapLoadedCallback(@Nullable OnMapLoadedCallback onMapLoadedCallback);

    void setOnMapLongClickListener(@Nullable OnMapLongClickCallback onMapLongClickCallback);

    void setOnMarkerClickListener(@Nullable OnCameraIdleCallback onCameraIdleCallback);

    void setOnMarkerDragListener(@Nullable OnMarkerDragCallback onMarkerDragCallback);

    void setOnPoiClickListener(@Nullable OnPoiClickCallback onPoiClickCallback);
}
