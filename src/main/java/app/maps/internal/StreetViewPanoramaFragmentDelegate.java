/*
 * Declares the remote side of a street view panorama fragment. Inflation and view creation take
 * wrapped objects and bundles, the other calls mirror fragment lifecycle events, and one registers
 * a camera change callback. StreetViewPanoramaFragmentProxy implements it over Binder.
 */
package app.maps.internal;

import android.os.Bundle;
import android.os.IInterface;

import javax.annotation.Nullable;

import dynamic.IObjectWrapper;

public interface StreetViewPanoramaFragmentDelegate extends IInterface {
    IObjectWrapper onCreateView(IObjectWrapper objectWrapper, IObjectWrapper secondWrapper, Bundle bundle);

    void onCreate(Bundle bundle);

    void onDestroy();

    void onDestroyOther();

    void onDestroyView();

    void onInflate(IObjectWrapper objectWrapper, @Nullable Bundle bundle);

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStop();

    void setOnStreetViewPanoramaCameraChangeListener(StreetViewPanoramaCameraCallback streetViewPanoramaCameraCallback);
}
