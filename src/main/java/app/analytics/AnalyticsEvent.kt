/*
 * Defines the fixed set of analytics events the SDK can report, each carrying a numeric code, a
 * title string and a human-readable description. Every title repeats its constant's name exactly,
 * so code that needs a text key can read either one.
 */
package app.analytics

/**
 * The code is shared by many entries: the shown values are 2, 3 and 4, and most events use 2. Code
 * alone therefore cannot tell two events apart, so anything that needs to know which event
 * occurred must use the constant or its title.
 */
enum class AnalyticsEvent (val code: Int, val title : String, val description : String) {

    SDK_STARTED(2, "SDK_STARTED", "SDK has started"),

    NETWORK_INFO(2, "NETWORK_INFO", "Network context information"),

    CAPTURE_REQUESTED(2, "CAPTURE_REQUESTED", "Capture has been requested"),

    CAPTURE_FINISHED(2, "CAPTURE_FINISHED", "Capture has been finished"),

    /**
     * This entry, SERVER_ERROR and NETWORK_ERROR are the only ones with code 4.
     */
    CAPTURE_FAILED(4, "CAPTURE_FAILED", "Capture has failed"),

    CAPTURE_INVALID(2, "CAPTURE_INVALID", "Invalid capture has been detected"),

    PREVIEW_STARTED(2, "PREVIEW_STARTED", "Preview has been started"),

    // Accepted preview by the user.
    PREVIEW_ACCEPTED(2, "PREVIEW_ACCEPTED", "Preview accepted"),

    // Rejected preview.
    PREVIEW_REJECTED(2, "PREVIEW_REJECTED", "Preview rejected"),

    SDK_FINISHED(2, "SDK_FINISHED", "SDK has finished"),

    DEVICE_INFO(2, "DEVICE_INFO", "Get device's build.prop info"),

    EMULATOR_DETECTED_ON_METHOD(2, "EMULATOR_DETECTED_ON_METHOD", "Get which method the emulator was detected"),

    GOT_IMAGE_UPLOAD_LINKS(2, "GOT_IMAGE_UPLOAD_LINKS", "SDK has the link to upload the image"),

    TOKEN_VERIFIED(2, "TOKEN_VERIFIED", "SDK has verified used token"),

    LIVENESS_VERIFIED(2, "LIVENESS_VERIFIED", "The liveness has been verified successfully"),

    MEMORY_INFO(2, "MEMORY_INFO", "Get device's memory info. Total, free and used"),

    SERVER_ERROR(4, "SERVER_ERROR", "Error connecting to the server"),

    NETWORK_ERROR(4, "NETWORK_ERROR", "Network connection error"),

    // Quando uma exception é lançada durante a instalação atualização do ProviderInstaller, considera o evento.
    PROVIDER_INSTALL_FAILURE(3, "PROVIDER_INSTALL_FAILURE", "Security Provider is a Google API to improve quality in the device. We test it in the SDK start, and if it fails, we close the SDK with a failure."),

    UPLOAD_IMAGE(2, "UPLOAD_IMAGE", "The image-upload route was called and returned a link"),

    /**
     * This entry, PROVIDER_INSTALL_FAILURE, SERVER_DOWN and CAMERA_START_FAILED share code 3.
     */
    INTERCEPTOR_FAILURE(3, "INTERCEPTOR_FAILURE", "The interceptor that converts the JWT response to JSON failed"),

    SERVER_DOWN(3, "SERVER_DOWN", "The quality verification route is down"),

    CAMERA_START_FAILED(3, "CAMERA_START_FAILED", "The SDK couldn't start camera. This failure can happen, and this analytics helps in troubleshooting"),
}
