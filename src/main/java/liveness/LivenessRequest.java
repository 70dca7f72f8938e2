package liveness;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the server to check the uploaded selfie at imageUrl.
 */
public class LivenessRequest {
    @SerializedName("imageUrl")
    public final String imageUrl;

    public LivenessRequest(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
