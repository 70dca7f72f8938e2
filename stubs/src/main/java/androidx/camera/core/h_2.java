package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import camera.CaptureException;

/**
 * Stand-in for CameraX's ImageCapture use case (not served; no camera on the host), under the
 * SDK's shrunk names: H = takePicture(OutputFileOptions, Executor, OnImageSavedCallback). The
 * picture is the stand-in camera's placeholder frame, written as a JPEG to the requested file; a
 * file that can't be written reaches the callback's error method.
 */
public class h_2 {

    /** OutputFileOptions: where the picture goes. */
    public static final class n_2 {
        public final File file;

        public n_2(File file) {
            this.file = file;
        }
    }

    /** OnImageSavedCallback: a() once saved, b(error) on failure. */
    public interface m_2 {
        void a();

        void b(CaptureException error);
    }

    /** Defaults (h_3) and the default configuration (H). */
    public static final class h_3 {
    }

    public static final h_3 H = new h_3();

    /** A picture request waiting for the camera: a(error) ends it with the error given to its callback. */
    public static final class l_2 {
        public final m_2 callback;
        public boolean done;

        public l_2(m_2 callback) {
            this.callback = callback;
        }

        public void a(CaptureException error) {
            if (done) {
                return;
            }
            done = true;
            callback.b(error);
        }
    }

    /** What stands in front of the stand-in camera: null is nothing (the plain grey frame); a picture fills the frame. */
    public static Bitmap scene;

    public final int width;
    public final int height;

    public h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void H(n_2 options, Executor executor, m_2 callback) {
        executor.execute(() -> {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            if (scene != null) {
                new android.graphics.Canvas(frame).drawBitmap(scene, null, new android.graphics.Rect(0, 0, width, height), null);
            }
            try (FileOutputStream out = new FileOutputStream(options.file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                callback.b(new CaptureException(1, "Failed to write the picture", e));
                return;
            }
            callback.a();
        });
    }
}
