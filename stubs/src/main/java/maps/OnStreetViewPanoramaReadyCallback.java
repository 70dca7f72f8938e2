// Stand-in for com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback (see StreetViewPanorama).
package maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
