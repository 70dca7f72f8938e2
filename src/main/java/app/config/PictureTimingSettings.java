/*
 * Capture settings for waits before and after taking a picture, both in milliseconds as the names
 * state. The LivenessConfig builder uses this class by default for its captureSettings.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class PictureTimingSettings extends BaseSettings {
    /**
     * The default 0 means no wait before the picture. The wait after the picture defaults to 2000.
     */
    @SerializedName("beforePictureMillis")
    private long beforePictureMillis = 0L;

    @SerializedName("afterPictureMillis")
    private long afterPictureMillis = 2000L;

    public final long getAfterPictureMillis() {
        return afterPictureMillis;
    }

    public final long getBeforePictureMillis() {
        return beforePictureMillis;
    }

}
