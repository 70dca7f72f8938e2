/*
 * Sends map UI setting changes to the remote delegate over Binder. Each method writes one int and
 * issues a one-way transaction whose number picks the setting. The ...True methods write 1 and the
 * ...False ones write 0, so the value depends only on which method is called.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import mapipc.ParcelUtil;
import mapipc.RemoteProxyBase;

public final class UiSettingsProxy extends RemoteProxyBase implements UiSettingsDelegate {
    @Override
    public final void setZoomControlsEnabledTrue() {
        Parcel obtainParcel = obtainParcel();
        int i = ParcelUtil.flag;
        // The single int is the whole payload; only the transaction number, 7 here, tells the
        // remote side which setting it applies to.
        obtainParcel.writeInt(1);
        transactOneWay(7, obtainParcel);
    }

    @Override
    public final void setCompassEnabledFalse() {
        Parcel obtainParcel = obtainParcel();
        int i = ParcelUtil.flag;
        obtainParcel.writeInt(0);
        transactOneWay(18, obtainParcel);
    }

    @Override
    public final void setZoomGesturesEnabledFalse() {
        Parcel obtainParcel = obtainParcel();
        int i = ParcelUtil.flag;
        obtainParcel.writeInt(0);
        transactOneWay(3, obtainParcel);
    }

    @Override
    public final void setTiltGesturesEnabledTrue() {
        Parcel obtainParcel = obtainParcel();
        int i = ParcelUtil.flag;
        obtainParcel.writeInt(1);
        transactOneWay(6, obtainParcel);
    }

    @Override
    public final void setCompassEnabledTrue() {
        Parcel obtainParcel = obtainParcel();
        int i = ParcelUtil.flag;
        obtainParcel.writeInt(1);
        transactOneWay(1, obtainParcel);
    }

    public UiSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 0);
    }
}
