package liveness;

import com.google.gson.annotations.SerializedName;

import request.ClientInfo;

/**
 * Asks the server to check the uploaded selfie at imageUrl, within the tracked session, from the
 * given device.
 */
public class LivenessRequest {
    @SerializedName("imageUrl")
    public final String imageUrl;
    @SerializedName("sessionId")
    public final String sessionId;
    @SerializedName("client")
    public final ClientInfo client;

    public LivenessRequest(String imageUrl, String sessionId, ClientInfo client) {
        this.imageUrl = imageUrl;
        this.sessionId = sessionId;
        this.client = client;
    }
}
