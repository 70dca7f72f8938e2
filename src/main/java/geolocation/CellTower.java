package geolocation;

import com.google.gson.annotations.SerializedName;

/**
 * Cell tower information model.
 */
public final class CellTower {

    /**
     * Unique identifier of the cell tower.
     */
    @SerializedName("cellId")
    private int cellId;

    /**
     * The location area code
     */
    @SerializedName("locationAreaCode")
    private int locationAreaCode;

    /**
     * The Mobile Country Code for the cell tower MCC.
     */
    @SerializedName("mobileCountryCode")
    private Integer mobileCountryCode;

    /**
     * The Mobile Network Code for the cell tower MNC.
     */
    @SerializedName("mobileNetworkCode")
    private Integer mobileNetworkCode;

    /**
     * Received signal strength.
     */
    @SerializedName("signalStrength")
    private int signalStrength;

    /**
     * Timing advance, a measure of the distance from the cell tower.
     */
    @SerializedName("timingAdvance")
    private Integer timingAdvance;

    public CellTower(int cellId,
              int locationAreaCode,
              Integer mobileCountryCode,
              Integer mobileNetworkCode,
              int signalStrength,
              Integer timingAdvance) {
        this.cellId = cellId;
        this.locationAreaCode = locationAreaCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetworkCode = mobileNetworkCode;
        this.signalStrength = signalStrength;
        this.timingAdvance = timingAdvance;
    }

}
