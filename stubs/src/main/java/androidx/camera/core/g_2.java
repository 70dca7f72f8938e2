package androidx.camera.core;

import java.util.function.Consumer;

/**
 * Stand-in for CameraX's non-blocking image analysis (camera-core is not served; no camera on the host),
 * under its shrunk name: v is the lock, w the newest frame waiting, x the frame being analysed, and
 * f(frame) hands a frame to the analyzer and closes it.
 */
public class g_2 {
    public final Object v = new Object();
    public l_2 w;
    public l_2 x;
    private final Consumer<l_2> analyzer;

    public g_2(Consumer<l_2> analyzer) {
        this.analyzer = analyzer;
    }

    public void f(l_2 frame) {
        x = frame;
        try {
            analyzer.accept(frame);
        } finally {
            frame.close();
        }
    }
}
