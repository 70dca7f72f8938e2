/*
 * Declares remote control of a street view panorama: reading and setting its camera, moving it to
 * a position, and forwarding start, resume, stop and destroy events.
 */
package app.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public interface StreetViewPanoramaDelegate extends IInterface {
    StreetViewPanoramaCamera getPanoramaCamera();

    void onStreetViewPanoramaDestroy();

    void onStreetViewPanoramaResume();

    void onStreetViewPanoramaStart();

    void onStreetViewPanoramaStop();

    void setPanoramaCamera(StreetViewPanoramaCamera streetViewPanoramaCamera);

    void setPosition(LatLng latLng);
}
