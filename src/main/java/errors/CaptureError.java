package errors;

/**
 * The capture itself could not be done (no storage, classifier not loaded ...).
 */
public class CaptureError extends SdkFailure {
    public CaptureError(String message) {
        super(message);
    }
}
