/*
 * Binder stub whose code 1 handler updates a MapsFragment after a camera event. It takes the
 * fragment and the map from the FooterText pair stored in the CameraMoveHolder subclass. It then
 * makes sure isFollowing is true and copies the map's current camera zoom into fragment.zoom.
 * Other codes return false.
 */
package app.maps.internal;

import android.os.Parcel;
import app.camera2.FooterText;
import app.map.MapsFragment;
import maps.CameraMoveHolder;
import maps.MapWrapper;
import remote.RemoteBinderStub;
import util.Checks;

public abstract class OnCameraMoveCanceledListenerStub extends RemoteBinderStub implements OnMapLoadedCallback {
   public OnCameraMoveCanceledListenerStub() {
      super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         FooterText pair = (FooterText)((CameraMoveHolder)this).value;
         MapsFragment fragment = (MapsFragment)pair.first;
         MapWrapper mapWrapper = (MapWrapper)pair.second;
         MapsFragment.Factory companion = MapsFragment.Companion;
         Checks.checkNotNullParameter(fragment, "this$0");
         Checks.checkNotNullParameter(mapWrapper, "$googleMap");
         // isFollowing is written only when it is false, but it ends up true either way. Zoom is
         // refreshed on every call, not only on the switch.
         if(!fragment.isFollowing) {
            fragment.isFollowing = true;
         }

         fragment.zoom = mapWrapper.getCameraPosition().zoom;
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
