/*
 * Lists the twenty events the document detector reports, each with a severity code, a title and an
 * English description. Every title spells the constant's own name, and every code is 2 or 4, so a
 * consumer can tell failures by code alone.
 */
package tracking

/**
 * The document detector's analytics events (its liveness sibling is app.analytics.AnalyticsEvent).
 * code is the severity: 2 for lifecycle events, 4 for failures.
 */
enum class AnalyticsEvent(val code: Int, val title: String, val description: String) {
    SDK_STARTED(2, "SDK_STARTED", "SDK has started"),
    MEMORY_INFO(2, "MEMORY_INFO", "Get device's memory info. Total, free and used"),
    NETWORK_INFO(2, "NETWORK_INFO", "Network context information"),
    PERMISSION_REQUESTED(2, "PERMISSION_REQUESTED", "Permission has been requested"),
    PERMISSION_GRANTED(2, "PERMISSION_GRANTED", "Permission has been granted"),
    /**
     * A denied permission is the only permission outcome graded 4; requested and granted stay at
     * 2.
     */
    PERMISSION_DENIED(4, "PERMISSION_DENIED", "Permission has been denied"),
    CAPTURE_REQUESTED(2, "CAPTURE_REQUESTED", "Capture has been requested"),
    CAPTURE_TAKEN(2, "CAPTURE_TAKEN", "Capture has been taken"),
    /**
     * An invalid capture is graded 2, like the other capture steps, while a failed capture is
     * graded 4.
     */
    CAPTURE_INVALID(2, "CAPTURE_INVALID", "Invalid capture has been detected"),
    CAPTURE_FINISHED(2, "CAPTURE_FINISHED", "Capture has been finished"),
    CAPTURE_FAILED(4, "CAPTURE_FAILED", "Capture has failed"),
    PREVIEW_STARTED(2, "PREVIEW_STARTED", "Preview has been started"),
    PREVIEW_ACCEPTED(2, "PREVIEW_ACCEPTED", "Preview accepted"),
    PREVIEW_REJECTED(2, "PREVIEW_REJECTED", "Preview rejected"),
    GOT_IMAGE_UPLOAD_LINKS(2, "GOT_IMAGE_UPLOAD_LINKS", "SDK has the link to upload the image"),
    UPLOAD_IMAGE(2, "UPLOAD_IMAGE", "Image has been uploaded"),
    PROVIDER_INSTALL_FAILURE(4, "PROVIDER_INSTALL_FAILURE", "Security provider could not be installed"),
    SERVER_ERROR(4, "SERVER_ERROR", "Error connecting to the server"),
    NETWORK_ERROR(4, "NETWORK_ERROR", "Network connection error"),
    SDK_FINISHED(2, "SDK_FINISHED", "SDK has finished")
}
