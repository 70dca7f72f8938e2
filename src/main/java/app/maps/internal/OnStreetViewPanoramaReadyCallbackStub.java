/*
 * Binder stub that receives the Street View panorama delegate. Code 1 reads a binder and uses the
 * in-process StreetViewPanoramaDelegate when queryLocalInterface returns one; otherwise it uses a
 * StreetViewPanoramaDelegateProxy over the binder. It passes a PanoramaWrapper around that
 * delegate to the StreetViewReadyHolder's callback.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import app.payment.PanoramaWrapper;
import maps.StreetViewReadyHolder;
import remote.RemoteBinderStub;

public abstract class OnStreetViewPanoramaReadyCallbackStub extends RemoteBinderStub implements StreetViewPanoramaCameraCallback {
   public OnStreetViewPanoramaReadyCallbackStub() {
      super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         IBinder binder = data.readStrongBinder();
         StreetViewPanoramaDelegate delegate;
         // A null binder skips the lookup, and the callback still receives a PanoramaWrapper built
         // around a null delegate.
         if(binder == null) {
            delegate = null;
         } else {
            // Use the local implementation when the binder lives in this process
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
            delegate = local instanceof StreetViewPanoramaDelegate ? (StreetViewPanoramaDelegate)local : new StreetViewPanoramaDelegateProxy(binder);
         }

         ((StreetViewReadyHolder)this).callback.onReady(new PanoramaWrapper(delegate));
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
