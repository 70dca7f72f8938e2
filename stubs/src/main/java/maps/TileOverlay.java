// Stand-in for com.google.android.gms.maps.model.TileOverlay (the code's rb.q_2): the real one talks to the
// map through Google Play services. This one keeps its options (the tile provider) in its MapWrapper.
package maps;

import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

public class TileOverlay {
    private final MapWrapper map;
    private final TileProvider tileProvider;
    private boolean visible;

    TileOverlay(MapWrapper map, TileOverlayOptions options) {
        this.map = map;
        this.tileProvider = options.getTileProvider();
        this.visible = options.isVisible();
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        map.tileOverlays.remove(this);
    }

    public void clearTileCache() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
