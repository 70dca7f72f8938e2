/*
 * Binder stub that receives the map delegate when the map is ready. Code 1 reads a binder,
 * resolves it to a GoogleMapDelegate and wraps it in a MapWrapper. It passes that wrapper to the
 * MapReadyHolder's callback and then writes a no-exception reply.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import maps.MapReadyHolder;
import maps.MapWrapper;
import remote.RemoteBinderStub;

public abstract class OnMapReadyCallbackStub extends RemoteBinderStub implements OnInfoWindowClickCallback {
   public OnMapReadyCallbackStub() {
      super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         IBinder binder = data.readStrongBinder();
         GoogleMapDelegate delegate;
         // A null binder gives a null delegate, and a MapWrapper around it is still built and
         // delivered.
         if(binder == null) {
            delegate = null;
         } else {
            // Use the local implementation when the binder lives in this process
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            delegate = local instanceof GoogleMapDelegate ? (GoogleMapDelegate)local : new GoogleMapDelegateProxy(binder);
         }

         ((MapReadyHolder)this).mapReadyCallback.onReady(new MapWrapper(delegate));
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
