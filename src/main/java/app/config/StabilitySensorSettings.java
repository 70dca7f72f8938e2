/*
 * Sensor settings for stability: a threshold with a default of 0.7 and a duration in milliseconds
 * with a default of 1500. Each value is read from its own JSON key.
 */
package app.config;

import app.sensors.SensorSettings;

import com.google.gson.annotations.SerializedName;

public final class StabilitySensorSettings extends SensorSettings {

    @SerializedName(value = "stabilityThreshold")
    private double stabilityThreshold = 0.7d;

    /**
     * The JSON key matches the field name, so renaming the field alone leaves the key unchanged.
     */
    @SerializedName(value = "stabilityStabledMillis")
    private long stabilityStabledMillis = 1500L;

    public final long getStabilityStabledMillis() {
        return stabilityStabledMillis;
    }

    public final double getStabilityThreshold() {
        return stabilityThreshold;
    }
}
