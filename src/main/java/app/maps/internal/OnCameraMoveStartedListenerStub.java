/*
 * Binder stub for camera-move-started events. Code 1 reads an int reason from the incoming parcel.
 * When the reason equals 1, it logs the event and sets isFollowing on the MapsFragment reached
 * through the CameraStartHolder's MapsFragmentCallback. Any other reason is acknowledged with no
 * change.
 */
package app.maps.internal;

import android.os.Parcel;
import android.util.Log;
import app.map.MapsFragment;
import app.map.MapsFragmentCallback;
import maps.CameraStartHolder;
import remote.RemoteBinderStub;
import util.Checks;

public abstract class OnCameraMoveStartedListenerStub extends RemoteBinderStub implements OnCameraMoveStartedListener {
   public OnCameraMoveStartedListenerStub() {
      super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         // The reason is the first value in the incoming parcel, so it is read before anything
         // else.
         int reason = data.readInt();
         MapsFragment fragment = ((MapsFragmentCallback)((CameraStartHolder)this).listener).fragment;
         MapsFragment.Factory companion = MapsFragment.Companion;
         Checks.checkNotNullParameter(fragment, "this$0");
         if(reason == 1) {
            Log.d("Plataforma", "onCameraMoveStarted");
         }

         if(reason == 1) {
            fragment.isFollowing = true;
         }

         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
