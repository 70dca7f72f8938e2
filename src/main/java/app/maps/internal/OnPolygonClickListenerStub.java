/*
 * Binder stub registered under the polygon click descriptor. Code 1 reads the shape through
 * CircleHelper as a CircleProxy and keys it with CircleKey. It then looks that key up in the
 * PolygonRegistry held by the PolygonClickHolder subclass and writes a no-exception reply.
 */
package app.maps.internal;

import android.os.Parcel;
import collections.PolygonRegistry;
import delegates.CircleHelper;
import delegates.CircleProxy;
import maps.MapWrapper;
import maps.PolygonClickHolder;
import model.CircleKey;
import remote.RemoteBinderStub;

public abstract class OnPolygonClickListenerStub extends RemoteBinderStub implements OnMarkerDragCallback {
   public OnPolygonClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnPolygonClickListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         CircleProxy polygon = CircleHelper.asInterface(data.readStrongBinder());
         MapWrapper.OnPolygonClickListener listener = ((PolygonClickHolder)this).registry;
         CircleKey key = new CircleKey(polygon);
         // This cast requires the held listener to be a PolygonRegistry; any other implementation
         // throws ClassCastException.
         PolygonRegistry.PolygonEntry entry = (PolygonRegistry.PolygonEntry)((PolygonRegistry)listener).entries.get(key);
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
