package captureinfo;

import android.os.Build;

/** Device label the liveness SDK writes into each selfie's EXIF comment. */
public final class CaptureInfo {
    public static String label = Build.MANUFACTURER + " " + Build.MODEL;

    private CaptureInfo() {
    }
}
