/*
 * Client-side Binder proxy for a Street View panorama delegate. The start, resume, stop and
 * destroy calls each send a parcel carrying the int 1 under their own transaction code.
 * setPanoramaCamera sends the camera followed by the long 2000, and setPosition sends a LatLng;
 * none of these calls read a reply. getPanoramaCamera is the only call that reads back: it decodes
 * a StreetViewPanoramaCamera from the reply and then recycles it.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import delegates.ParcelUtil;
import delegates.RemoteProxyBase;

public final class StreetViewPanoramaDelegateProxy extends RemoteProxyBase implements StreetViewPanoramaDelegate {
   public StreetViewPanoramaDelegateProxy(IBinder binder) {
      super(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", 0);
   }

   @Override
   public final void onStreetViewPanoramaResume() {
      Parcel parcel = this.obtainParcel();
      int initFlag = ParcelUtil.initFlag;
      parcel.writeInt(1);
      this.transact(2, parcel);
   }

   @Override
   public final void onStreetViewPanoramaDestroy() {
      Parcel parcel = this.obtainParcel();
      int initFlag = ParcelUtil.initFlag;
      parcel.writeInt(1);
      this.transact(4, parcel);
   }

   @Override
   public final void setPanoramaCamera(StreetViewPanoramaCamera camera) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeParcelable(parcel, camera);
      // The long is written after the camera, so the receiving side reads the camera first. The
      // value 2000 is the same on every call.
      parcel.writeLong(2000L);
      this.transact(9, parcel);
   }

   @Override
   public final void setPosition(LatLng latLng) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeParcelable(parcel, latLng);
      this.transact(12, parcel);
   }

   @Override
   public final void onStreetViewPanoramaStop() {
      Parcel parcel = this.obtainParcel();
      int initFlag = ParcelUtil.initFlag;
      parcel.writeInt(1);
      this.transact(3, parcel);
   }

   @Override
   public final StreetViewPanoramaCamera getPanoramaCamera() {
      Parcel reply = this.transactAndRead(10, this.obtainParcel());
      // The camera is decoded before recycle, because the reply's data cannot be used once the
      // parcel is recycled.
      StreetViewPanoramaCamera camera = (StreetViewPanoramaCamera)ParcelUtil.readParcelable(reply, StreetViewPanoramaCamera.CREATOR);
      reply.recycle();
      return camera;
   }

   @Override
   public final void onStreetViewPanoramaStart() {
      Parcel parcel = this.obtainParcel();
      int initFlag = ParcelUtil.initFlag;
      parcel.writeInt(1);
      this.transact(1, parcel);
   }
}
