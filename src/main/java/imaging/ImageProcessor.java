package imaging;

import android.content.Context;

/**
 * The controller's converter of camera frames to bitmaps, bound to the application context it was made
 * with. (The frame analysis that converts frames is not in the build.)
 */
public final class ImageProcessor {
    public final Context context;

    public ImageProcessor(Context context) {
        this.context = context;
    }
}
