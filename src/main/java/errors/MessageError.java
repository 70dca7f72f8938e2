package errors;

/**
 * A capture failure the user is told about with the given text.
 */
public class MessageError extends SdkFailure {
    public MessageError(String message) {
        super(message);
    }
}
