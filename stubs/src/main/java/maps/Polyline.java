// Stand-in for com.google.android.gms.maps.model.Polyline (the code's rb.l_2): the real one talks to the map
// through Google Play services. This one keeps its points, colour, width and tag in its MapWrapper.
package maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final MapWrapper map;
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean clickable;
    private Object tag;

    /**
     * Reads only points, colour, width and clickability; other options such as z-index, pattern
     * and visibility are dropped, unlike the Maps SDK.
     */
    Polyline(MapWrapper map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.clickable = options.isClickable();
    }

    public void remove() {
        map.polylines.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
