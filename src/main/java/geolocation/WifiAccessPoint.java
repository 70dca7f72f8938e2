/*
 * Gson body for one visible Wi-Fi access point; the constructor sets only MAC and signal strength
 * and leaves channel and signal-to-noise null.
 */
package geolocation;

import com.google.gson.annotations.SerializedName;

/**
 * Wi-Fi access point.
 */
public final class WifiAccessPoint {

    @SerializedName("macAddress")
    private String macAddress;

    @SerializedName("signalStrength")
    private int signalStrength;

    @SerializedName("channel")
    private Integer channel;

    @SerializedName("signalToNoiseRatio")
    private Integer signalToNoiseRatio;

    public WifiAccessPoint(String macAddress, int signalStrength) {
        this.macAddress = macAddress;
        this.signalStrength = signalStrength;
        this.channel = null;
        this.signalToNoiseRatio = null;
    }

}
