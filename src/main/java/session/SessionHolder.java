package session;

/**
 * Id of the current capture session. Each SDK screen sets a fresh random id when it is created and
 * every telemetry event reads it when it is built.
 */
public final class SessionHolder {

    public static String sessionId = "";

    private SessionHolder() {
    }
}
