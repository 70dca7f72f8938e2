package response;

import com.google.gson.annotations.SerializedName;

/**
 * The id of a newly opened tracking session.
 */
public class TrackingResponse {
    @SerializedName("id")
    private String id;

    public final String getId() {
        return id;
    }
}
