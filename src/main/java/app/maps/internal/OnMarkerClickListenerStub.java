/*
 * Binder stub for marker clicks. Code 1 wraps the incoming marker binder in a MarkerWrapper and
 * asks the fragment in the MarkerClickHolder subclass whether it handled the click. It then
 * returns that answer in the reply.
 */
package app.maps.internal;

import android.os.Parcel;
import delegates.MarkerHelper;
import delegates.MarkerProxy;
import delegates.ParcelUtil;
import maps.MarkerClickHolder;
import model.MarkerWrapper;
import remote.RemoteBinderStub;

public abstract class OnMarkerClickListenerStub extends RemoteBinderStub implements OnMapClickCallback {
   public OnMarkerClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         MarkerProxy marker = MarkerHelper.asInterface(data.readStrongBinder());
         int handled = ((MarkerClickHolder)this).fragment.onMarkerClick(new MarkerWrapper(marker)) ? 1 : 0;
         reply.writeNoException();
         int initFlag = ParcelUtil.initFlag;
         // The boolean travels as an int, 1 for true and 0 for false, written after the
         // no-exception header.
         reply.writeInt(handled);
         return true;
      default:
         return false;
      }
   }
}
