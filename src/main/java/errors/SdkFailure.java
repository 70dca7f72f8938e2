package errors;

import java.io.Serializable;

/**
 * Why an identity-check SDK run ended without a capture. The result handed back to the app carries
 * one; its message is meant for logs and the user.
 */
public abstract class SdkFailure implements Serializable {
    public final String message;

    public SdkFailure(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + message;
    }
}
