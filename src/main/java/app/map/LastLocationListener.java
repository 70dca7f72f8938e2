package app.map;

import android.location.Location;

import callback.ResultListener;
import kotlin.jvm.internal.Intrinsics;
import maps.MapWrapper;

public final class LastLocationListener implements ResultListener, MapWrapper.LocationCallback {

    public final MapsFragment owner;

    public LastLocationListener(MapsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object obj) {
        MapsFragment owner = this.owner;
        // The result is cast to Location without a check. A null passes the cast, and any other
        // type throws ClassCastException.
        Location location = (Location) obj;
        MapsFragment.Factory factory = MapsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (owner.lastLocation != null) {
            owner.lastLocation = location;
        }
    }
}
