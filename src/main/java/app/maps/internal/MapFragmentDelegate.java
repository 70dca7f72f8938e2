/*
 * Declares the remote side of a map fragment. createMap and onCreateView take wrapped objects and
 * bundles, and the other methods mirror fragment lifecycle events so the host can forward each one
 * as it happens. The options passed to createMap may be null.
 */
package app.maps.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

import dynamic.IObjectWrapper;

public interface MapFragmentDelegate extends IInterface {
    void createMap(IObjectWrapper objectWrapper, @Nullable GoogleMapOptions googleMapOptions, Bundle bundle);

    IObjectWrapper onCreateView(IObjectWrapper objectWrapper, IObjectWrapper secondWrapper, Bundle bundle);

    void onCreate(Bundle bundle);

    void onDestroy();

    void onDestroyOther();

    void onDestroyView();

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStop();

    void setOnInfoWindowClickCallback(OnInfoWindowClickCallback onInfoWindowClickCallback);
}
