package app.util;

import android.util.Log;

/**
 * Small helpers the models and interactors share: the error log line written when a request
 * fails, and the steps of the generated hashCode methods.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /**
     * Logs a failed request: {@code error} must be the value of the parameter called
     * {@code parameterName}; the line goes to the log under {@code tag} with {@code message} and
     * the stack of {@code throwable}.
     */
    public static void logError(Throwable error, String parameterName, String message, Throwable throwable, String tag) {
        util.Checks.checkNotNullParameter(error, parameterName);
        Log.e(tag, message, throwable);
    }

    /** One step of a hashCode: adds the hash of value (0 for null) to result, times multiplier. */
    public static int combine(Object value, int result, int multiplier) {
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineHash(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    public static int hash(Object value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }
}
