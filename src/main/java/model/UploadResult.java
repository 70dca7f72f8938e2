package model;

import com.google.gson.annotations.SerializedName;

/**
 * The document detector's upload-links answer: where to PUT the capture (uploadUrl) and the link it
 * is read at afterwards (getUrl); an error answer carries only message.
 */
public class UploadResult {
    @SerializedName("uploadUrl")
    private String uploadUrl;
    @SerializedName("getUrl")
    private String imageLink;
    @SerializedName("message")
    private String message;

    public final String getUploadUrl() {
        return uploadUrl;
    }

    public final String getImageLink() {
        return imageLink;
    }

    public final String getMessage() {
        return message;
    }
}
