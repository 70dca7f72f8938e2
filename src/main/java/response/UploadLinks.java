package response;

import com.google.gson.annotations.SerializedName;

/**
 * Where to PUT a capture (uploadUrl) and where it can be read afterwards (getUrl, the reference the
 * liveness check is sent); an error answer carries only message.
 */
public class UploadLinks {
    @SerializedName("uploadUrl")
    private String uploadUrl;
    @SerializedName("getUrl")
    private String getUrl;
    @SerializedName("message")
    private String message;

    public final String getUploadUrl() {
        return uploadUrl;
    }

    public final String getUploadHash() {
        return getUrl;
    }

    public final String getErrorMessage() {
        return message;
    }
}
