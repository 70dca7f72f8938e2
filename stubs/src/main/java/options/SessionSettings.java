// Stand-in for CameraX's SessionConfig (androidx.camera.core.impl.SessionConfig), named
// options.SessionSettings by the shrunk code; AppUtils only hands it and its Unpacker on.
package options;

public class SessionSettings {
    /** Fills a session's settings from a use case's options (SessionConfig.OptionUnpacker). */
    public interface Unpacker {
        void unpack(PaymentOption config, Object builder);
    }
}
