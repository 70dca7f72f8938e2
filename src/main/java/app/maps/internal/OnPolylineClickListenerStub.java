/*
 * Binder stub for polyline clicks. Code 1 wraps the incoming binder as a PolylineProxy and wraps
 * that again in a PolylineKey. It hands the key to the polylineHandler of the PolylineClickHolder
 * subclass and then writes a no-exception reply. Other codes return false.
 */
package app.maps.internal;

import android.os.Parcel;
import delegates.PolylineHelper;
import delegates.PolylineProxy;
import maps.PolylineClickHolder;
import model.PolylineKey;
import remote.RemoteBinderStub;

public abstract class OnPolylineClickListenerStub extends RemoteBinderStub implements OnPoiClickCallback {
   public OnPolylineClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnPolylineClickListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         PolylineProxy polyline = PolylineHelper.asInterface(data.readStrongBinder());
         ((PolylineClickHolder)this).polylineHandler.onPolylineClick(new PolylineKey(polyline));
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
