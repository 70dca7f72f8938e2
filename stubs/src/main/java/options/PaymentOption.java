// Stand-in for CameraX's use-case Config (androidx.camera.core.impl.Config / ReadableConfig), which the
// shrunk code names options.PaymentOption: a map of options read by key with a default. Only
// app.parse.AppUtils reads it, through the keys below.
package options;

public interface PaymentOption {
    Object OPTION_SELECTOR = "camerax.core.useCase.cameraSelector";
    Object OPTION_REQUEST_UNPACKER = "camerax.core.useCase.captureConfigUnpacker";
    Object OPTION_REQUEST_SETTINGS = "camerax.core.useCase.defaultCaptureConfig";
    Object OPTION_SESSION_SETTINGS = "camerax.core.useCase.defaultSessionConfig";
    Object OPTION_SESSION_UNPACKER = "camerax.core.useCase.sessionConfigUnpacker";
    Object OPTION_PRIORITY = "camerax.core.useCase.surfaceOccupancyPriority";
    Object OPTION_RANGE = "camerax.core.useCase.targetFrameRate";
    Object OPTION_FLAG = "camerax.core.useCase.zslDisabled";

    /** The value set under id, or valueIfMissing. */
    <T> T retrieveOption(Object id, T valueIfMissing);
}
