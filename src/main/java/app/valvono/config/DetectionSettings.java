/*
 * Detection tuning: the threshold is taken from the caller with no range check, and the
 * constructor fixes consecutiveFrames at 5.
 */
package app.valvono.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DetectionSettings implements Serializable {

    @SerializedName("threshold")
    private double threshold;
    @SerializedName("consecutiveFrames")
    private int consecutiveFrames;

    public DetectionSettings(double threshold) {
        this.threshold = threshold;
        // No constructor parameter or setter changes it.
        this.consecutiveFrames = 5;
    }

    public final int getConsecutiveFrames() {
        return this.consecutiveFrames;
    }

    public final double getThreshold() {
        return this.threshold;
    }
}
