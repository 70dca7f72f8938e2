/*
 * Sets up a CameraX preview with a still-capture target and a centre-of-frame autofocus action.
 * The constructor builds that focus action from the display metrics and picks a lens facing from
 * the device's camera features. It then posts a ViewRunnable to the preview view. bindCamera turns
 * the chosen lens facing into a selector, requests the camera provider, stores its future in
 * cameraProvider and runs a CameraRunnable on the main executor once the provider is ready.
 * startFocusAndMetering reuses the stored focus action on the bound camera.
 */
package app.camera3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.camera.core.h_2;
import androidx.camera.lifecycle.d_2;
import androidx.camera.view.PreviewView;

import app.camera2.CameraRunnable;
import app.camera2.ViewRunnable;

import app.camerax.Camera;
import camera.CameraListener;
import common.LensFilter;
import common.LensSelector;
import app.camerax.FocusMeteringAction;
import app.camerax.MeteringPoint;
import lens.FacingFilter;

import compat.Drawables;

import concurrent.PendingResult;

import app.valvono.config.CaptureSettings2;
import app.valvono.config.Resolution;

import futures.CallbackFuture;
import futures.CompositeFuture;

import app.util.AppHelper;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uses CameraX camera provider and ImageCapture.
 */
@SuppressLint("RestrictedApi")
public final class CameraController {
    public Activity activity;
    public PreviewView previewView;
    public h_2 imageCapture;
    public Camera camera;
    public int lensFacing;
    /**
     * A single-thread executor, so tasks submitted to it run one at a time in submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public CameraListener listener;
    public CaptureSettings2 session;
    public FocusMeteringAction focusAction;
    public CompositeFuture cameraProvider;

    /**
     * Maps the enum ordinal to a portrait size, with width smaller than height: 0 gives 720x1280,
     * 1 gives 1080x1920 and 2 gives 1440x2560. Ordinal 3 and every higher ordinal give 2160x3840.
     */
    public Size resolutionFor(Resolution resolution) {
        int i = resolution.ordinal();

        Size size = null;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        size = new Size(2160, 3840);
                    } else {
                        size = new Size(2160, 3840);
                    }
                } else {
                    size = new Size(1440, 2560);
                }
            } else {
                size = new Size(1080, 1920);
            }
        } else {
            size = new Size(720, 1280);

        }
        return size;
    }

    public interface CaptureCallback {
    }

    public CameraController(Activity activity, PreviewView previewView, CameraListener
            listener, CaptureSettings2 session) {
        this.activity = activity;
        this.previewView = previewView;
        this.listener = listener;
        // calculate focus/metering region based in center of the screen
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // If the metrics are null, focusAction stays null, and startFocusAndMetering then returns
        // null.
        if (metrics != null) {
            final float width = metrics.widthPixels;
            float height = metrics.heightPixels;
            // Produces normalized coordinates: on a 1080-pixel-wide screen the x value is 540 /
            // 1080 = 0.5, and the same holds for the height, so the point is (0.5, 0.5) for any
            // screen size.
            final PointF center = new PointF(width / 2f / width, height / 2f / height);
            MeteringPoint point = new MeteringPoint(center.x, center.y, null);
            // 1 = auto-focus only
            FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point, 1);
            focusAction = new FocusMeteringAction(builder);
        }
        this.session = session;
        // If the device reports neither feature, lensFacing keeps its default of 0, which is the
        // front-lens value.
        if (activity.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // back lens
            lensFacing = 1;
        } else if (activity.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            // front lens
            lensFacing = 0;
        }
        // Posting queues the runnable on the view's UI-thread message queue, so it runs after the
        // constructor has returned.
        previewView.post(new ViewRunnable(this, 10));
    }

    /**
     * Builds a selector for the current lens and binds once the camera provider is ready.
     */
    public void bindCamera() {
        LinkedHashSet<LensFilter> cameraSelectors = new LinkedHashSet<>();
        cameraSelectors.add(new FacingFilter(lensFacing));
        LensSelector cameraSelector = new LensSelector(cameraSelectors);

        // The provider future is kept in cameraProvider, and the cast there requires it to be a
        // CompositeFuture. The CameraRunnable holding the selector runs on the main executor when
        // the future completes.
        PendingResult<d_2> cameraProviderFuture = d_2.b(activity);
        cameraProvider = (CompositeFuture) cameraProviderFuture;
        ((CallbackFuture) cameraProviderFuture).addListener(new CameraRunnable(this, cameraSelector, 6), Drawables.getMainExecutor(activity));
    }

    /**
     * only perform focus action if appropriate
     */
    public PendingResult<AppHelper> startFocusAndMetering() {

        // Callers must handle a null result, which is returned while no camera is bound or no
        // centre focus action could be built.
        return (camera == null || focusAction == null) ? null : camera.getCameraControl().startFocusAndMetering(focusAction);
    }

}
