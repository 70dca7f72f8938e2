package result;

import com.dorlemex.passivefaceliveness.output.PassiveFaceLivenessResult;

import errors.SdkFailure;

/**
 * A liveness result that carries only the failure which ended the run.
 */
public class AuthToken extends PassiveFaceLivenessResult {
    public AuthToken(SdkFailure failure) {
        super(failure);
    }
}
