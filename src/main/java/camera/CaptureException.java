package camera;

/**
 * A photo or video capture that failed; errorCode is the camera's reason (0 unknown, 1 file I/O,
 * 2 capture failed, 3 camera closed, 4 invalid camera).
 */
public class CaptureException extends Exception {
    public final int errorCode;

    public CaptureException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
