package results;

import errors.SdkFailure;

/**
 * The document detector's result under construction: a slot per document step, filled as each step
 * is captured, then the family of the detected document and the tracking id; or an error result.
 */
public class ImageResult extends result.Result {
    public ImageResult(int captureCount) {
        super(captureCount);
    }

    public ImageResult(SdkFailure failure) {
        super(failure);
    }

    public final ImageData[] getCaptures() {
        return captures;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }
}
