/*
 * Holds one snapshot of network conditions as public fields that Gson maps to the JSON names in
 * each SerializedName annotation, alongside whatever BaseEvent contributes. The constructor copies
 * its arguments with no checks or conversions.
 */
package network;

import app.capture.support.NetworkCapabilities2;

import com.google.gson.annotations.SerializedName;

/** Snapshot of the network state. */
public final class NetworkInfo2 extends BaseEvent {
    @SerializedName("connectionQuality")
    public int connectionQuality;
    @SerializedName("downloadSpeed")
    public int downloadSpeed;
    @SerializedName("uploadSpeed")
    public int uploadSpeed;
    @SerializedName("extra")
    public String extra;
    @SerializedName("subtype")
    public String subtype;
    @SerializedName("type")
    public String type;
    @SerializedName("signalStrength")
    public int signalStrength;
    @SerializedName("capabilities")
    public NetworkCapabilities2 capabilities;

    /**
     * Creates a new network info
     */
    public NetworkInfo2(int uploadSpeed, int downloadSpeed, String type, String subtype, String extra,
                       int signalStrength, int connectionQuality, NetworkCapabilities2 capabilities) {
        // Arguments come in a different order from the fields, with uploadSpeed before
        // downloadSpeed, so callers must follow the parameter order.
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.type = type;
        this.subtype = subtype;
        this.extra = extra;
        this.signalStrength = signalStrength;
        this.capabilities = capabilities;
        this.connectionQuality = connectionQuality;
    }
}
