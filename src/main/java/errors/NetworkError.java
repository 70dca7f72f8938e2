package errors;

/**
 * The server could not be reached.
 */
public class NetworkError extends SdkFailure {
    public NetworkError() {
        super("Network connection failed. Check the internet connection and try again.");
    }
}
