/*
 * Serves two callbacks for the map fragment. On a successful location-settings check, it either
 * starts location updates or copies the current location into currentLatLng. As a LiveData
 * observer, it refreshes the vehicle and bike lists on every change.
 */
package app.map;

import android.location.Location;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.location.LocationSettingsResponse;

public final class LocationObserver implements Observer, OnSuccessListener<Object> {

    public final MapsFragment fragment;

    public LocationObserver(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        MapsFragment fragment = this.fragment;
        // The response itself is not used; reaching this callback is the only signal needed.
        LocationSettingsResponse result = (LocationSettingsResponse) obj;
        MapsFragment.Factory factory = MapsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Location location = fragment.currentLocation;
        // Without a current location there is nothing to convert, so updates are requested instead
        // and currentLatLng is left as it was.
        if (location == null) {
            fragment.startLocationUpdates();
            return;
        }
        fragment.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public final void onChanged(Object obj) {
        MapsFragment fragment = this.fragment;
        MapsFragment.Factory factory = MapsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.refreshVehicleList();
        fragment.refreshBikeList();
    }
}
