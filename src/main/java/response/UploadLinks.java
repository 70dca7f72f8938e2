package response;

import com.google.gson.annotations.SerializedName;

/**
 * Where to PUT a capture (uploadUrl) and where it can be read afterwards (getUrl).
 */
public class UploadLinks {
    @SerializedName("uploadUrl")
    private String uploadUrl;
    @SerializedName("getUrl")
    private String getUrl;

    public final String getUploadUrl() {
        return uploadUrl;
    }

    public final String getGetUrl() {
        return getUrl;
    }
}
