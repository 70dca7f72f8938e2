/*
 * Receives the device's last known location and stores it in the fragment's lastLocation field.
 */
package app.map;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.internal.Intrinsics;

public final class LastLocationListener implements OnSuccessListener<Object> {

    public final MapsFragment owner;

    public LastLocationListener(MapsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object obj) {
        MapsFragment owner = this.owner;
        Location location = (Location) obj;
        MapsFragment.Factory factory = MapsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The result can be null when no location is known; the previous lastLocation is then kept
        // unchanged.
        if (location != null) {
            owner.lastLocation = location;
        }
    }
}
