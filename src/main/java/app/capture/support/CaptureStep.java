/*
 * Two capture-flow stages, capture and upload, for callers to switch on.
 */
package app.capture.support;

public enum CaptureStep {
    CAPTURE,
    UPLOAD
}
