package response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's verdict on the mobile token the app passed to the SDK.
 */
public class TokenResponse {
    @SerializedName("isValid")
    private boolean valid;

    public final boolean isValid() {
        return valid;
    }
}
