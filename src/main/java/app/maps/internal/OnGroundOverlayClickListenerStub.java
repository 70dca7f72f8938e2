/*
 * Binder stub for ground overlay clicks. Code 1 wraps the incoming binder as a GroundOverlayProxy
 * and builds a GroundOverlayKey from it. It then looks that key up in the registry held by the
 * GroundOverlayHolder subclass and writes a no-exception reply. Other codes return false.
 */
package app.maps.internal;

import android.os.Parcel;
import collections.GroundOverlayRegistry;
import delegates.GroundOverlayHelper;
import delegates.GroundOverlayProxy;
import maps.GroundOverlayHolder;
import maps.MapWrapper;
import model.GroundOverlayKey;
import remote.RemoteBinderStub;

public abstract class OnGroundOverlayClickListenerStub extends RemoteBinderStub implements OnMapLongClickCallback {
   public OnGroundOverlayClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         GroundOverlayProxy overlay = GroundOverlayHelper.asInterface(data.readStrongBinder());
         MapWrapper.OnGroundOverlayClickListener listener = ((GroundOverlayHolder)this).registry;
         GroundOverlayKey key = new GroundOverlayKey(overlay);
         // The held listener is typed as a MapWrapper listener, so this cast requires it to
         // actually be a GroundOverlayRegistry; otherwise it throws ClassCastException.
         GroundOverlayRegistry.GroundOverlayEntry entry = (GroundOverlayRegistry.GroundOverlayEntry)((GroundOverlayRegistry)listener).entries.get(key);
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
