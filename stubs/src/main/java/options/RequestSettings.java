// Stand-in for CameraX's CaptureConfig (androidx.camera.core.impl.CaptureConfig), named
// options.RequestSettings by the shrunk code; AppUtils only hands it and its Unpacker on.
package options;

public class RequestSettings {
    /** Fills a capture request's settings from a use case's options (CaptureConfig.OptionUnpacker). */
    public interface Unpacker {
        void unpack(PaymentOption config, Object builder);
    }
}
