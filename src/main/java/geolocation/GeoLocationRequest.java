package geolocation;

import com.google.gson.annotations.SerializedName;

/**
 * Geolocation request body built from homeMobileCountryCode, homeMobileNetworkCode, carrier,
 * radioType, considerIp, cellTowers and wifiAccessPoints.
 */
public final class GeoLocationRequest {

    /**
     * Home mobile country code (MCC) of the SIM card in the device.
     */
    @SerializedName("homeMobileCountryCode")
    private Integer homeMobileCountryCode;

    /**
     * Home mobile network code (MNC) of the SIM card in the device.
     */
    @SerializedName("homeMobileNetworkCode")
    private Integer homeMobileNetworkCode;

    /**
     * Radio type of the mobile network.
     */
    @SerializedName("radioType")
    private String radioType;

    /**
     * Mobile network carrier, also called the mobile network operator.
     */
    @SerializedName("carrier")
    private String carrier;

    /**
     * Consider the IP address when determining location.
     */
    @SerializedName("considerIp")
    private String considerIp;

    /**
     * Cell towers that are visible by the device.
     */
    @SerializedName("cellTowers")
    private CellTower[] cellTowers;

    /**
     * Wi-Fi access points that are visible by the device.
     */
    @SerializedName("wifiAccessPoints")
    private WifiAccessPoint[] wifiAccessPoints;

    public GeoLocationRequest(Integer homeMobileCountryCode,
                              Integer homeMobileNetworkCode,
                              String carrier,
                              CellTower[] cellTowers,
                              WifiAccessPoint[] wifiAccessPoints) {
        this.homeMobileCountryCode = homeMobileCountryCode;
        this.homeMobileNetworkCode = homeMobileNetworkCode;
        this.radioType = null;
        this.carrier = carrier;
        this.considerIp = "true";
        this.cellTowers = cellTowers;
        this.wifiAccessPoints = wifiAccessPoints;
    }

}
