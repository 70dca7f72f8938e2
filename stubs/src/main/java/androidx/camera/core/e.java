package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageAnalysis use case (camera-core is not served; no camera on the host), under
 * its shrunk names: a_2 is the Analyzer (c(frame) analyses a frame, b() is told when analysis stops),
 * d_2 the defaults, p the default configuration.
 */
public class e {

    /** Analyzer. */
    public interface a_2 {
        void c(l_2 image);

        void b();
    }

    /** Defaults. */
    public static final class d_2 {
    }

    public static final d_2 p = new d_2();
}
