package errors;

/**
 * An environment check failed; code tells which (50 security provider, 300-700 device checks).
 */
public class CodedError extends SdkFailure {
    public final int code;

    public CodedError(String message, int code) {
        super(message);
        this.code = code;
    }
}
