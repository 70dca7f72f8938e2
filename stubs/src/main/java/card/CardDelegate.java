// Stand-in for androidx.cardview's package-private CardViewDelegate as AppHelper's card code calls it:
// the card's background, its padding and overlap flags, and the shadow padding it is given.
package card;

import android.graphics.drawable.Drawable;

public interface CardDelegate {
    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);
}
