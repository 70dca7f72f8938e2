package androidx.camera.core;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageAnalysis use case (camera-core is not served; no camera on the host), under
 * its shrunk names: a_2 is the Analyzer (c(frame) analyses a frame, b() is told when analysis stops),
 * d_2 the defaults, p the default configuration. The camera it is bound to (the provider stand-in) hands it
 * its frames; each goes to the analyzer on the analyzer's executor.
 */
public class e {

    /** Analyzer. */
    public interface a_2 {
        void c(l_2 image);

        default void b() {
        }
    }

    /** Defaults. */
    public static final class d_2 {
    }

    public static final d_2 p = new d_2();

    private Executor executor;
    private a_2 analyzer;

    public void setAnalyzer(Executor executor, a_2 analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** A frame from the camera: analysed when an analyzer is set, else dropped. */
    public void analyze(l_2 frame) {
        if (analyzer == null) {
            frame.close();
            return;
        }
        executor.execute(() -> analyzer.c(frame));
    }
}
