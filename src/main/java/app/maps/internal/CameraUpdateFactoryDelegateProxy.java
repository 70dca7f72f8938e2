/*
 * Client-side Binder proxy whose two methods each write their arguments into a parcel from
 * obtainParcel, send it under a fixed transaction code through RemoteProxyBase, and wrap the
 * strong binder in the reply as an ObjectWrapper. Each method recycles the reply once the binder
 * has been read from it.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import delegates.ParcelUtil;
import delegates.RemoteProxyBase;
import dynamic.ObjectWrapper;

public final class CameraUpdateFactoryDelegateProxy extends RemoteProxyBase implements ProjectionDelegate {
   public CameraUpdateFactoryDelegateProxy(IBinder binder) {
      super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 0);
   }

   @Override
   public final ObjectWrapper toScreenLocation(LatLng latLng, float zoom) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeParcelable(parcel, latLng);
      parcel.writeFloat(zoom);
      Parcel reply = this.transactAndRead(9, parcel);
      ObjectWrapper result = ObjectWrapper.ObjectWrapperFactory.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   @Override
   public final ObjectWrapper getVisibleRegion(LatLngBounds bounds) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeParcelable(parcel, bounds);
      // A constant 200 follows the bounds. Parcels are read back in order, so this int must stay
      // after the bounds.
      parcel.writeInt(200);
      Parcel reply = this.transactAndRead(10, parcel);
      ObjectWrapper result = ObjectWrapper.ObjectWrapperFactory.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
