/*
 * Receives Binder transactions for long clicks on an info window. For code 1 it wraps the
 * request's binder as an InfoWindowHolder and looks that holder up in the wrapper's registry. It
 * then writes an empty success reply. Other codes return false with nothing written.
 */
package app.maps.internal;

import android.os.Parcel;

import mapclient.MapWrapper;
import mapclient.OnInfoWindowLongClickWrapper;
import mapipc.BinderHelper;
import mapmodel.InfoWindowHolder;
import remote.RemoteBinderStub;
import markers.MarkerRegistry;

public abstract class OnInfoWindowLongClickListenerStub extends RemoteBinderStub implements OnInfoWindowLongClickListenerDelegate {
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        OnInfoWindowLongClickWrapper onInfoWindowLongClickWrapper = (OnInfoWindowLongClickWrapper) this;
        InfoWindowHolder iInfoWindowDelegate = new InfoWindowHolder(BinderHelper.asInterface(parcel.readStrongBinder()));
        // The registry must be a MarkerRegistry at run time, or the cast below throws
        // ClassCastException. The lookup uses the freshly built holder as its key.
        MapWrapper.InfoWindowRegistry infoWindowRegistry = onInfoWindowLongClickWrapper.registry;
        // The entry is looked up but not used further.
        MarkerRegistry.MarkerEntry markerEntry = (MarkerRegistry.MarkerEntry) ((MarkerRegistry) infoWindowRegistry).markers.get(iInfoWindowDelegate);
        reply.writeNoException();
        return true;
    }

    public OnInfoWindowLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 2);
    }
}
