/*
 * Binder stub for marker drag events. Codes 1, 2 and 3 share one path: it wraps the marker binder,
 * builds a MarkerWrapper key and looks it up in the MarkerRegistry held by the MarkerDragHolder
 * subclass.
 */
package app.maps.internal;

import android.os.Parcel;
import collections.MarkerRegistry;
import delegates.MarkerHelper;
import delegates.MarkerProxy;
import maps.MapWrapper;
import maps.MarkerDragHolder;
import model.MarkerWrapper;
import remote.RemoteBinderStub;

public abstract class OnMarkerDragListenerStub extends RemoteBinderStub implements OnCameraIdleCallback {
   public OnMarkerDragListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMarkerDragListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
      case 2:
      case 3:
         MarkerProxy marker = MarkerHelper.asInterface(data.readStrongBinder());
         MapWrapper.OnMarkerDragListener listener = ((MarkerDragHolder)this).registry;
         MarkerWrapper key = new MarkerWrapper(marker);
         MarkerRegistry.MarkerEntry entry = (MarkerRegistry.MarkerEntry)((MarkerRegistry)listener).entries.get(key);
         // Using break rather than return lets all three codes reach the shared no-exception reply
         // below. Other codes return false before they reach it.
         break;
      default:
         return false;
      }

      reply.writeNoException();
      return true;
   }
}
