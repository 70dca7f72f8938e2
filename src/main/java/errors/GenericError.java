package errors;

/**
 * The server answered, but not with a usable body.
 */
public class GenericError extends SdkFailure {
    public GenericError() {
        super("An error has occurred. Please try again.");
    }
}
