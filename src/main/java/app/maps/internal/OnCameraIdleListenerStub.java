/*
 * Receiving side of a Binder listener. Transaction code 1 calls onCameraIdle on the listener held
 * by the OnCameraIdleListenerHolder subclass and writes a no-exception reply. Any other code
 * returns false.
 */
package app.maps.internal;

import android.os.Parcel;
import maps.OnCameraIdleListenerHolder;
import remote.RemoteBinderStub;

public abstract class OnCameraIdleListenerStub extends RemoteBinderStub implements OnCameraIdleListener {
   public OnCameraIdleListenerStub() {
      super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         ((OnCameraIdleListenerHolder)this).listener.onCameraIdle();
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
