/*
 * Wraps one threshold value, which defaults to 1.8. The capture Builder shares a single instance
 * across its default stages.
 */
package app.valvono.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ThresholdSettings implements Serializable {

    @SerializedName("threshold")
    private double threshold;

    public ThresholdSettings() {
        this.threshold = 1.8;
    }

    public final double getThreshold() {
        return threshold;
    }

}
