package request;

import com.google.gson.annotations.SerializedName;

/**
 * Opens a tracking session for the client package.
 */
public class TrackingRequest {
    @SerializedName("packageName")
    public final String packageName;

    public TrackingRequest(String packageName) {
        this.packageName = packageName;
    }
}
