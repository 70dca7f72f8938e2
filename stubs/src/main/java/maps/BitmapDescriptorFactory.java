// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (the code's kb.b_2.m,
// ConstructorMarker.toIcon): the real one needs Google Play services' map delegate. This one wraps the
// bitmap in the real BitmapDescriptor, which MarkerOptions and Marker carry.
package maps;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }

    /** The bitmap a descriptor of fromBitmap carries. */
    public static Bitmap toBitmap(BitmapDescriptor descriptor) {
        return ObjectWrapper.unwrap(descriptor.zza());
    }
}
