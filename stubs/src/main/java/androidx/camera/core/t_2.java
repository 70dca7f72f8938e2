package androidx.camera.core;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's VideoCapture use case (not served; no camera on the host), under the SDK's
 * shrunk names: E = startRecording(OutputFileOptions, Executor, OnVideoSavedCallback), F =
 * stopRecording. The recording is an empty file created at start; stopping reports it saved.
 */
public class t_2 {

    /** OutputFileOptions. */
    public static final class g_2 {
        public final File file;

        public g_2(File file) {
            this.file = file;
        }
    }

    /** OutputFileResults. */
    public static final class h_2 {
        public final File file;

        public h_2(File file) {
            this.file = file;
        }
    }

    /** The use case's default configuration (R). */
    public static final class d_2 {
    }

    public static final d_2 R = new d_2();

    /** OnVideoSavedCallback: b(results) once saved, a(code, message, cause) on failure. */
    public interface f_2 {
        void b(h_2 outputFileResults);

        void a(int errorCode, String message, Throwable cause);
    }

    private g_2 options;
    private Executor executor;
    private f_2 callback;

    public void E(g_2 options, Executor executor, f_2 callback) {
        try {
            new FileOutputStream(options.file).close();
        } catch (Exception e) {
            executor.execute(() -> callback.a(1, "Failed to start the recording", e));
            return;
        }
        this.options = options;
        this.executor = executor;
        this.callback = callback;
    }

    public void F() {
        if (callback == null) {
            return;
        }
        g_2 done = options;
        f_2 listener = callback;
        callback = null;
        executor.execute(() -> listener.b(new h_2(done.file)));
    }
}
