/*
 * Receives Binder transactions for info window clicks and forwards them to the wrapped listener.
 * It handles only code 1: the request's binder becomes an InfoWindowHolder, goes to the delegate's
 * onInfoWindowClick, and an empty success reply is written. Other codes return false.
 */
package app.maps.internal;

import android.os.Parcel;

import mapclient.OnInfoWindowClickWrapper;
import mapipc.BinderHelper;
import mapmodel.InfoWindowHolder;
import remote.RemoteBinderStub;

public abstract class OnInfoWindowClickListenerStub extends RemoteBinderStub implements OnInfoWindowClickListenerDelegate {
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        // This cast throws ClassCastException unless the running object is an
        // OnInfoWindowClickWrapper.
        OnInfoWindowClickWrapper onInfoWindowClickWrapper = (OnInfoWindowClickWrapper) this;
        InfoWindowHolder iInfoWindowDelegate = new InfoWindowHolder(BinderHelper.asInterface(parcel.readStrongBinder()));
        onInfoWindowClickWrapper.delegate.onInfoWindowClick(iInfoWindowDelegate);
        reply.writeNoException();
        return true;
    }

    public OnInfoWindowClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 2);
    }
}
