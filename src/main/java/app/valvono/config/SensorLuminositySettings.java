/*
 * Adds a luminosity threshold to SensorSettings. The no-argument constructor sets it to 5, and the
 * JSON key is luminosityThreshold.
 */
package app.valvono.config;

import app.sensors.SensorSettings;

import com.google.gson.annotations.SerializedName;

public final class SensorLuminositySettings extends SensorSettings {

    @SerializedName("luminosityThreshold")
    private int luminosityThreshold;

    public SensorLuminositySettings() {
        this.luminosityThreshold = 5;
    }

    public final int getLuminosityThreshold() {
        return luminosityThreshold;
    }

}
