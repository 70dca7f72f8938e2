package result;

/**
 * Why the face in the frame is not ready for the liveness capture yet, as set on the face status
 * view model by the face analysis and the sensor monitor.
 */
public enum FaceCheckResult {
    FACE_NOT_FOUND,
    MULTIPLE_FACES_FAILURE,
    FACE_TOO_FAR,
    FACE_TOO_CLOSE,
    FRAMING_FAILURE,
    ANGULATION_X_FAILURE,
    ANGULATION_Y_FAILURE,
    ANGULATION_Z_FAILURE,
    EYES_CLOSED_FAILURE,
    LIVENESS_FAILURE,
    SENSOR_LUMINOSITY_FAILURE,
    SENSOR_ORIENTATION_FAILURE,
    SENSOR_STABILITY_FAILURE
}
