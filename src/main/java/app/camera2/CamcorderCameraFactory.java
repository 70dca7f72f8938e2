/*
 * Builds, at construction, a map from each given camera id to a SupportedSurfaces entry. All
 * entries share one camera manager and one profile provider that forwards to the static
 * CamcorderProfile methods.
 */
package app.camera2;

import android.content.Context;
import android.media.CamcorderProfile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class CamcorderCameraFactory implements impl.SurfaceManager {
    /**
     * Keyed by camera id string; it holds one entry per id in the given set.
     */
    public final HashMap cameraInfoMap;
    /**
     * One provider instance shared by every map entry.
     */
    public final CamcorderProfileProvider profileProvider;

    public CamcorderCameraFactory(Context context, Object o, Set<String> cameraIdSet) throws core.CameraUnavailableException {

        // Local adapter that forwards each call directly to the static CamcorderProfile methods,
        // so entries query profiles through the interface.
        class CamcorderProfileProviderAdapter implements CamcorderProfileProvider {
            @Override
            public final CamcorderProfile get(int cameraId, int quality) {
                return CamcorderProfile.get(cameraId, quality);
            }

            @Override
            public final boolean hasProfile(int cameraId, int quality) {
                return CamcorderProfile.hasProfile(cameraId, quality);
            }
        }

        this.cameraInfoMap = new HashMap();
        this.profileProvider = new CamcorderProfileProviderAdapter();

        compat.CameraManagerCompat cameraManagerCompat;
        // check type
        if (o instanceof compat.CameraManagerCompat) {
            cameraManagerCompat = (compat.CameraManagerCompat) o;
        } else {
            cameraManagerCompat = compat.CameraManagerCompat.from(context, util.Checks.mainHandler());
        }

        Objects.requireNonNull(context);

        // iterate over the camera ids
        Iterator<String> cameraIdsIter = cameraIdSet.iterator();
        // An empty id set leaves the map empty without error.
        while (cameraIdsIter.hasNext()) {

            // get camera id
            String camId = cameraIdsIter.next();
            // add the camera's entry to the map
            this.cameraInfoMap.put(camId, new SupportedSurfaces(context, camId, cameraManagerCompat, this.profileProvider));
        }
    }
}
