/*
 * Drives a camera preview for face capture. The constructor picks a lens from the device's camera
 * features and posts setup work to the preview view. bindCamera builds a lens selector for that
 * lens, starts fetching a camera provider, keeps the future in cameraProvider and runs a callback
 * on the main thread once it completes. getCaptureSize turns a resolution setting into a portrait
 * pixel size, and tickCount is a counter that TickTimer advances.
 */
package app.facecapture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Size;

import androidx.camera.core.h_2;
import androidx.camera.core.t_2;
import androidx.camera.view.PreviewView;

import app.camera2.CameraRunnable;
import app.camera2.ViewRunnable;
import app.config.LivenessConfig;
import app.config.Resolution;

import camera.CaptureException;

import common.LensFilter;
import common.LensSelector;

import compat.Drawables;

import concurrent.PendingResult;

import futures.CallbackFuture;
import futures.CompositeFuture;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lens.FacingFilter;

@SuppressLint({"RestrictedApi"})
public final class FaceCaptureController {

    public final LivenessConfig settings;
    // Stays 0, the int default, when the device reports neither camera feature, because neither
    // branch in the constructor assigns it.
    public int cameraFacing;
    public CompositeFuture cameraProvider;
    public h_2 imageCapture;
    public t_2 videoCapture;
    public int tickCount = 0;
    public Activity activity;
    public PreviewView previewView;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public CaptureCallback callback;

    public FaceCaptureController(Activity activity, PreviewView previewView, CaptureCallback imageSaveCallback, LivenessConfig settings) {
        super();
        this.activity = activity;
        this.previewView = previewView;
        this.callback = imageSaveCallback;
        this.settings = settings;

        // 0 selects the front lens, 1 the back lens
        if (this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            this.cameraFacing = 0;
        } else if (this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            this.cameraFacing = 1;
        }

        // post queues the runnable on the view's UI thread, so it runs after the constructor
        // returns rather than inside it.
        previewView.post(new ViewRunnable(this, 14));
    }

    public final Size getCaptureSize(Resolution resolution) {
        int i = resolution.ordinal();
        // Maps by ordinal position, for example ordinal 2 gives 1080x1920; ordinals 4 and above
        // all fall through to 2160x3840, and every size has its width below its height.
        return i != 0 ? (i != 1 ? (i != 2 ? (i != 3 ? (i != 4 ? new Size(2160, 3840) : new Size(2160, 3840)) : new Size(1440, 2560)) : new Size(1080, 1920)) : new Size(720, 1280)) : new Size(540, 960);
    }

    public final void bindCamera() {
        LinkedHashSet<LensFilter> linkedHashSet = new LinkedHashSet<>();
        // The set holds a single filter, so only lenses matching cameraFacing are selected;
        // cameraFacing must already be set when this runs.
        linkedHashSet.add(new FacingFilter(this.cameraFacing));
        LensSelector build = new LensSelector(linkedHashSet);
        PendingResult<androidx.camera.lifecycle.d_2> future = androidx.camera.lifecycle.d_2.b(this.activity);
        // The future must be a CompositeFuture for this cast, and the listener added next runs
        // CameraRunnable on the main executor once the future completes.
        this.cameraProvider = (CompositeFuture) future;
        ((CallbackFuture) future).addListener(new CameraRunnable(this, build, 8), Drawables.getMainExecutor(this.activity));
    }


    // Error callback for a failed photo save; PhotoSaveListener forwards its failure here.
    public interface SaveCallback {
        void onError(CaptureException imageCaptureException);
    }


    // Error callback carrying a code, message and cause; ImageSaveHandler forwards its failure
    // here.
    public interface ResultCallback {
        void onError(Integer errorCode, String message, Throwable cause);
    }
}
