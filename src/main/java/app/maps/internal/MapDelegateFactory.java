/*
 * Declares the entry points of the remote map service: initializing it with a wrapped object and
 * an int, creating map and street view fragment delegates, and fetching other delegates and a
 * version number.
 */
package app.maps.internal;

import android.os.IInterface;

import dynamic.IObjectWrapper;
import mapipc.ProjectionProxy;

public interface MapDelegateFactory extends IInterface {
    MapFragmentDelegate createMapDelegate(IObjectWrapper objectWrapper);

    StreetViewPanoramaFragmentDelegate createStreetViewPanoramaFragmentDelegate(IObjectWrapper objectWrapper);

    void getFragmentDelegate(IObjectWrapper objectWrapper);

    ProjectionDelegate getMapLifecycleDelegate();

    ProjectionProxy getMapDelegate();

    int getVersion();

    void initialize(IObjectWrapper objectWrapper, int i);
}
