/*
 * Pure geometry helpers: getInsetRect trims 10% from each side, so 1000×500 gives (100, 50, 900,
 * 450); isRotated90 is true for 90 and 270, false for 0 and 180.
 */
package support;

import android.graphics.Rect;

public final class FrameUtils {
    public static Rect getInsetRect(int width, int height) {
        return new Rect(
                (int)((double) width * 0.1D),
                (int)((double) height * 0.1D),
                (int)((double) width * 0.9D),
                (int)((double) height * 0.9D)
        );
    }

    public static boolean isRotated90(int rotation) {
        return rotation % 180 == 90;
    }
}
