// Stand-in for androidx.cardview's package-private RoundRectDrawable as AppHelper's card code reads it:
// a rounded background that keeps its elevation, radius and padding flags and recomputes its bounds.
package card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class CardBackgroundDrawable extends Drawable {
    public float elevation;
    public float radius;
    public boolean useCompatPadding;
    public boolean insetForRadius;

    /** Recomputes the drawn bounds from the given bounds, or the current ones when null. */
    public void updateBounds(Rect bounds) {
        Rect b = bounds != null ? bounds : getBounds();
        setBounds(b.left, b.top, b.right, b.bottom);
    }
}
