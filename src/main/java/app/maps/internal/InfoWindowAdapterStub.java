/*
 * Receives incoming Binder transactions for an info window adapter and turns each one into a call
 * on the wrapped adapter. dispatchTransaction reads a binder from the request and wraps it as an
 * InfoWindowHolder. It then asks the delegate for a View and writes that View back wrapped in an
 * ObjectWrapper. Code 1 asks for the whole window and code 2 for its contents.
 */
package app.maps.internal;

import android.os.Parcel;
import android.view.View;

import dynamic.ObjectWrapper;
import mapclient.InfoWindowAdapterWrapper;
import mapipc.BinderHelper;
import mapipc.ParcelUtil;
import mapmodel.InfoWindowHolder;
import remote.RemoteBinderStub;

public abstract class InfoWindowAdapterStub extends RemoteBinderStub implements InfoWindowAdapterDelegate {
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Any code other than 1 or 2 returns false and leaves reply untouched.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // The cast needs the running object to be an InfoWindowAdapterWrapper; any other
            // subclass throws ClassCastException here.
            mapclient.InfoWindowAdapterWrapper infoWindowAdapterWrapper = (mapclient.InfoWindowAdapterWrapper) this;
            InfoWindowHolder infoWindowHolder = new InfoWindowHolder(BinderHelper.asInterface(parcel.readStrongBinder()));
            View infoContents = infoWindowAdapterWrapper.delegate.getInfoContents(infoWindowHolder);
            ObjectWrapper viewWrapper = new ObjectWrapper<>(infoContents);
            // writeNoException goes before the payload so the caller reads the status header ahead
            // of the wrapped View.
            reply.writeNoException();
            ParcelUtil.writeInterface(reply, viewWrapper);
            return true;
        }
        mapclient.InfoWindowAdapterWrapper infoWindowAdapterWrapper = (mapclient.InfoWindowAdapterWrapper) this;
        InfoWindowHolder infoWindowHolder = new InfoWindowHolder(BinderHelper.asInterface(parcel.readStrongBinder()));
        View infoWindow = infoWindowAdapterWrapper.delegate.getInfoWindow(infoWindowHolder);
        ObjectWrapper viewWrapper = new ObjectWrapper<>(infoWindow);
        reply.writeNoException();
        ParcelUtil.writeInterface(reply, viewWrapper);
        return true;
    }

    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 2);
    }
}
