/*
 * Sensor settings with one luminosity threshold, read from the JSON key luminosityThreshold, with
 * a default of 2.
 */
package app.config;

import app.sensors.SensorSettings;

import com.google.gson.annotations.SerializedName;

public final class LuminositySensorSettings extends SensorSettings {

    @SerializedName(value = "luminosityThreshold")
    private int luminosityThreshold = 2;

    public final int getLuminosityThreshold() {
        return luminosityThreshold;
    }
}
