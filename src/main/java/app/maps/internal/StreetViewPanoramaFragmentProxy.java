/*
 * Sends the calls of a street view panorama fragment across a Binder to the remote implementation.
 * Each method fills a fresh parcel from obtainParcel in a fixed argument order and sends it under
 * a numbered transaction. Lifecycle notices go through transactOneWay. onCreateView and
 * onSaveInstanceState use transactForResult because they need a reply, and they recycle that reply
 * after reading it. The numbers and the argument order must match what the remote side reads;
 * otherwise a call reaches the wrong handler or misreads its arguments.
 */
package app.maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import dynamic.IObjectWrapper;
import mapipc.ParcelUtil;
import mapipc.RemoteProxyBase;

public final class StreetViewPanoramaFragmentProxy extends RemoteProxyBase implements StreetViewPanoramaFragmentDelegate {
    @Override
    public final void onResume() {
        transactOneWay(14, obtainParcel());
    }

    @Override
    public final void onInflate(IObjectWrapper objectWrapper, Bundle bundle) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeInterface(obtainParcel, objectWrapper);
        // A null parcelable fills the slot between the wrapper and the bundle, so the bundle stays
        // in the position the remote reader expects.
        ParcelUtil.writeParcelable(obtainParcel, null);
        ParcelUtil.writeParcelable(obtainParcel, bundle);
        transactOneWay(2, obtainParcel);
    }

    @Override
    public final void onPause() {
        transactOneWay(5, obtainParcel());
    }

    @Override
    public final void onStop() {
        transactOneWay(6, obtainParcel());
    }

    @Override
    public final void onDestroy() {
        transactOneWay(7, obtainParcel());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(obtainParcel, bundle);
        Parcel transactForResult = transactForResult(10, obtainParcel);
        // A nonzero int means the reply carries a bundle, which is read into the caller's own
        // bundle so the saved state updates in place. Zero leaves the bundle as it was passed.
        if (transactForResult.readInt() != 0) {
            bundle.readFromParcel(transactForResult);
        }
        transactForResult.recycle();
    }

    @Override
    public final void setOnStreetViewPanoramaCameraChangeListener(StreetViewPanoramaCameraCallback streetViewPanoramaCameraCallback) {
        Parcel obtainParcel = obtainParcel();
        // The callback is written as an interface binder, which lets the remote side call back
        // into this process.
        ParcelUtil.writeInterface(obtainParcel, streetViewPanoramaCameraCallback);
        transactOneWay(12, obtainParcel);
    }

    @Override
    public final void onDestroyView() {
        transactOneWay(13, obtainParcel());
    }

    @Override
    public final void onDestroyOther() {
        transactOneWay(8, obtainParcel());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(obtainParcel, bundle);
        transactOneWay(3, obtainParcel);
    }

    @Override
    public final void onLowMemory() {
        transactOneWay(9, obtainParcel());
    }

    @Override
    public final IObjectWrapper onCreateView(IObjectWrapper objectWrapper, IObjectWrapper secondWrapper, Bundle bundle) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeInterface(obtainParcel, objectWrapper);
        ParcelUtil.writeInterface(obtainParcel, secondWrapper);
        ParcelUtil.writeParcelable(obtainParcel, bundle);
        Parcel transactForResult = transactForResult(4, obtainParcel);
        // The binder is turned into an IObjectWrapper before the reply is recycled, because a
        // parcel must not be read after recycle.
        IObjectWrapper viewWrapper = IObjectWrapper.Stub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return viewWrapper;
    }

    public StreetViewPanoramaFragmentProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate", 0);
    }
}
