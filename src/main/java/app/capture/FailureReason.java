/*
 * Reasons a capture can fail, posted through CaptureViewModel.setFailure to its failure field.
 */
package app.capture;

public enum FailureReason {
    SENSOR_LUMINOSITY_FAILURE,
    SENSOR_ORIENTATION_FAILURE,
    SENSOR_STABILITY_FAILURE,
    FRAMING_FAILURE,
    TYPIFICATION_FAILURE,
    QUALITY_FAILURE,
    PASSPORT_COUNTRY_CODE_FAILURE
}
