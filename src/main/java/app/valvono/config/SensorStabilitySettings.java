/*
 * Adds a stability threshold of 0.5 and a stable duration of 2000 to SensorSettings, with a getter
 * for each.
 */
package app.valvono.config;

import app.sensors.SensorSettings;

import com.google.gson.annotations.SerializedName;

public final class SensorStabilitySettings extends SensorSettings {


    @SerializedName("stabilityThreshold")
    private double threshold;

    /**
     * The JSON key "stabilityStabledMillis" differs from the field name, so JSON must use that
     * key.
     */
    @SerializedName("stabilityStabledMillis")
    private long stableMillis;

    public SensorStabilitySettings() {
        this.stableMillis = 2000L;
        this.threshold = 0.5;
    }

    public final long getStableMillis() {
        return stableMillis;
    }

    public final double getThreshold() {
        return threshold;
    }

}
