package sdkfailure;

import errors.SdkFailure;
import verification.ErrorResponse;

/**
 * The liveness server refused the check; the message is its error body's.
 */
public class ServerFailure extends SdkFailure {
    public ServerFailure(ErrorResponse errorResponse) {
        super(errorResponse.message);
    }
}
