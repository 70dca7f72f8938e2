/*
 * Sensor settings with one orientation threshold, read from the JSON key orientationThreshold,
 * with a default of 4.0.
 */
package app.config;

import app.sensors.SensorSettings;

import com.google.gson.annotations.SerializedName;

public final class OrientationSensorSettings extends SensorSettings {

    //Orientation threshold
    @SerializedName(value = "orientationThreshold")
    private double orientationThreshold = 4.0d;

    public final double getOrientationThreshold() {
        return orientationThreshold;
    }

}
