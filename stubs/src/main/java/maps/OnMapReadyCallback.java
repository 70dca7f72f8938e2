// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (the code's pb.c_2), which hands over the
// stand-in map.
package maps;

public interface OnMapReadyCallback {
    void onMapReady(MapWrapper map);
}
