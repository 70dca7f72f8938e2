package result;

import com.dorlemex.passivefaceliveness.output.PassiveFaceLivenessResult;

import errors.SdkFailure;

/**
 * A liveness result: the failure which ended the run, or the verified selfie (ActionRunnable's
 * liveness check builds it from the server's verdict).
 */
public class AuthToken extends PassiveFaceLivenessResult {
    public AuthToken(SdkFailure failure) {
        super(failure);
    }

    public AuthToken(String imagePath, String imageUrl, String id, String trackingId, int attempt) {
        super(imagePath, imageUrl, id, trackingId);
        this.attempt = attempt;
    }

    /** A recorded capture: savedImagePath is the judged frame, saved as a picture. */
    public AuthToken(String imagePath, String savedImagePath, String imageUrl, String id, String trackingId, int attempt) {
        this(imagePath, imageUrl, id, trackingId, attempt);
        this.savedImagePath = savedImagePath;
    }
}
