// Stand-in for com.google.android.gms.maps.StreetViewPanorama: the real one draws Google's street imagery
// through Google Play services, which the host lacks. This one keeps the position, the gesture switches and
// the camera the code sets.
package maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public class StreetViewPanorama {
    private LatLng position;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0f, 0f, 0f);
    private boolean streetNames, userNavigation, zoomGestures, panningGestures;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Where the panorama stands (the stand-in has no imagery, so it is where it was asked to stand). */
    public LatLng getPosition() {
        return position;
    }

    public void setStreetNamesEnabled(boolean enabled) {
        streetNames = enabled;
    }

    public boolean isStreetNamesEnabled() {
        return streetNames;
    }

    public void setUserNavigationEnabled(boolean enabled) {
        userNavigation = enabled;
    }

    public boolean isUserNavigationEnabled() {
        return userNavigation;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setPanningGesturesEnabled(boolean enabled) {
        panningGestures = enabled;
    }

    public boolean isPanningGesturesEnabled() {
        return panningGestures;
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    /** Moves the camera at once (the stand-in does not animate). */
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }
}
