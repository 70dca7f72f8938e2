/*
 * Adds an orientation threshold to SensorSettings. The no-argument constructor sets it to 3.0, and
 * the JSON key is orientationThreshold.
 */
package app.valvono.config;

import app.sensors.SensorSettings;

import com.google.gson.annotations.SerializedName;

public final class SensorOrientationSettings extends SensorSettings {

    @SerializedName("orientationThreshold")
    private double orientationThreshold;

    public SensorOrientationSettings() {
        this.orientationThreshold = 3.0;
    }

    public final double getOrientationThreshold() {
        return orientationThreshold;
    }

}
