package response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's liveness verdict: the signed response to hand back, or an error code and message.
 */
public class LivenessResponse {
    @SerializedName("signedResponse")
    private String signedResponse;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public final String getSignedResponse() {
        return signedResponse;
    }

    public final String getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
