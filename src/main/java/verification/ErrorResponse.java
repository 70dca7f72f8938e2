package verification;

import com.google.gson.annotations.SerializedName;

/**
 * The liveness server's error body, or the message of a failure the SDK met itself.
 */
public class ErrorResponse {
    @SerializedName("message")
    public String message;

    public ErrorResponse() {
    }

    public ErrorResponse(String message) {
        this.message = message;
    }
}
