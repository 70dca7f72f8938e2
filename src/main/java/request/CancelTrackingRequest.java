package request;

import com.google.gson.annotations.SerializedName;

/**
 * One analytics event added to an open tracking session: who (the person id the app passed), which
 * event, and the event's own fields.
 */
public class CancelTrackingRequest {
    @SerializedName("personId")
    public final String personId;
    @SerializedName("event")
    public final Enum<?> event;
    @SerializedName("payload")
    public final Object payload;

    public CancelTrackingRequest(String personId, Enum<?> event, Object payload) {
        this.personId = personId;
        this.event = event;
        this.payload = payload;
    }
}
