package request;

import com.google.gson.annotations.SerializedName;

/**
 * The device the liveness check runs on (the settings' brand and model), sent with the selfie.
 */
public class ClientInfo {
    @SerializedName("brand")
    public final String brand;
    @SerializedName("model")
    public final String model;

    public ClientInfo(String brand, String model) {
        this.brand = brand;
        this.model = model;
    }
}
