package app.facecapture;

/**
 * What FaceCaptureController reports to: the liveness session that owns the capture. The save and
 * record results reach the session through the callbacks handed to each capture.
 */
public interface CaptureCallback {
}
