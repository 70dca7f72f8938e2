/*
 * Client-side Binder proxy that forwards each fragment lifecycle event to a remote delegate as one
 * transaction under its own fixed code. Events without arguments send the parcel from obtainParcel
 * with nothing added. onInflate, onCreate and getMapAsync append their arguments before sending.
 * Only onSaveInstanceState and onCreateView read a reply: the first copies saved state back into
 * the caller's bundle, and the second wraps the returned binder as an ObjectWrapper for the view.
 * Nothing here checks the order of lifecycle calls; they go out in whatever order the caller makes
 * them.
 */
package app.maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMapOptions;
import delegates.ParcelUtil;
import delegates.RemoteProxyBase;
import dynamic.ObjectWrapper;

public final class MapFragmentDelegateProxy extends RemoteProxyBase implements MapFragmentDelegate {
   public MapFragmentDelegateProxy(IBinder binder) {
      super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 0);
   }

   @Override
   public final void onInflate(ObjectWrapper wrapper, GoogleMapOptions options, Bundle bundle) {
      Parcel parcel = this.obtainParcel();
      // Arguments are written in a fixed sequence (wrapper, options, bundle), because a parcel is
      // read back in the same order.
      ParcelUtil.writeInterface(parcel, wrapper);
      ParcelUtil.writeParcelable(parcel, options);
      ParcelUtil.writeParcelable(parcel, bundle);
      this.transact(2, parcel);
   }

   @Override
   public final void getMapAsync(OnInfoWindowClickCallback callback) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeInterface(parcel, callback);
      this.transact(12, parcel);
   }

   @Override
   public final void onStop() {
      this.transact(16, this.obtainParcel());
   }

   @Override
   public final void onResume() {
      this.transact(5, this.obtainParcel());
   }

   @Override
   public final void onPause() {
      this.transact(6, this.obtainParcel());
   }

   @Override
   public final void onDestroy() {
      this.transact(7, this.obtainParcel());
   }

   @Override
   public final void onSaveInstanceState(Bundle bundle) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeParcelable(parcel, bundle);
      // The reply starts with an int flag. If it is nonzero, the state that follows is read into
      // the caller's own bundle, so the bundle is both sent and updated in place. If it is zero,
      // the bundle is left as it was. The bundle must be non-null whenever state comes back.
      Parcel reply = this.transactAndRead(10, parcel);
      if(reply.readInt() != 0) {
         bundle.readFromParcel(reply);
      }

      reply.recycle();
   }

   @Override
   public final void onStart() {
      this.transact(15, this.obtainParcel());
   }

   @Override
   public final void onDestroyView() {
      this.transact(8, this.obtainParcel());
   }

   @Override
   public final void onCreate(Bundle bundle) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeParcelable(parcel, bundle);
      this.transact(3, parcel);
   }

   @Override
   public final void onLowMemory() {
      this.transact(9, this.obtainParcel());
   }

   @Override
   public final ObjectWrapper onCreateView(ObjectWrapper inflater, ObjectWrapper container, Bundle bundle) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeInterface(parcel, inflater);
      ParcelUtil.writeInterface(parcel, container);
      ParcelUtil.writeParcelable(parcel, bundle);
      Parcel reply = this.transactAndRead(4, parcel);
      ObjectWrapper view = ObjectWrapper.ObjectWrapperFactory.asInterface(reply.readStrongBinder());
      reply.recycle();
      return view;
   }
}
