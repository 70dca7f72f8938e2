/*
 * Binder stub for map clicks. Code 1 reads the clicked LatLng, then takes the map from
 * CallbackAdapter.first and the fragment from CallbackAdapter.second. If the fragment is not yet
 * following, it switches isFollowing on and records the camera's current zoom. Other codes return
 * false.
 */
package app.maps.internal;

import android.os.Parcel;
import app.map.MapsFragment;
import app.payment3.CallbackAdapter;
import com.google.android.gms.maps.model.LatLng;
import delegates.ParcelUtil;
import maps.CallbackHolder;
import maps.MapWrapper;
import remote.RemoteBinderStub;
import util.Checks;

public abstract class OnMapClickListenerStub extends RemoteBinderStub implements OnCameraMoveCallback {
   public OnMapClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMapClickListener", 2);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         LatLng latLng = (LatLng)ParcelUtil.readParcelable(data, LatLng.CREATOR);
         CallbackAdapter adapter = (CallbackAdapter)((CallbackHolder)this).listener;
         MapsFragment fragment = (MapsFragment)adapter.second;
         MapWrapper mapWrapper = (MapWrapper)adapter.first;
         MapsFragment.Factory companion = MapsFragment.Companion;
         Checks.checkNotNullParameter(fragment, "this$0");
         Checks.checkNotNullParameter(mapWrapper, "$googleMap");
         Checks.checkNotNullParameter(latLng, "it");
         // Zoom is captured only when the fragment switches to following, so a click while already
         // following leaves fragment.zoom alone. For example, at camera zoom 15 with isFollowing
         // false, a click sets isFollowing to true and zoom to 15.
         if(!fragment.isFollowing) {
            fragment.isFollowing = true;
            fragment.zoom = mapWrapper.getCameraPosition().zoom;
         }

         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
