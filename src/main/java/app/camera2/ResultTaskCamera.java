/*
 * Runs one of two deferred camera-control steps, chosen by kind, with target and two argument
 * fields as its inputs. Kind 0 registers a capture callback together with the executor it is to
 * run on. Kind 1 starts a focus-and-metering action: it turns the action's AF, AE and AWB points
 * into metering rectangles within the crop region, fails requests still pending, stores the new
 * completer and regions, updates the session config, and may trigger autofocus. It then attaches a
 * FocusResultListener and schedules a timeout task when a duration is set; any other kind does
 * nothing.
 */
package app.camera2;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import app.adapter.FutureAdapter;
import app.core.ControlOperations;
import app.core.FocusPoint;
import app.core.MeteringAction;
import app.session.CaptureCallback;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

// Moved verbatim from ResultTask.java: its cases 0 and 1, camera-camera2's capture-callback registry and
// focus-metering control (ResultMapper's listener registry, MeteringController, FocusResultListener,
// FocusTimeoutTask), which no served library offers and no app code constructs. Kept out of the build
// (excluded-sources); ResultTask keeps the document detector's case.
final class ResultTaskCamera implements Runnable {
    /**
     * 0 registers a callback and 1 starts focus metering; any other value makes run return with no
     * effect.
     */
    public final int kind;
    public final Object target;
    /**
     * The meaning depends on kind: for 0 the executor and the callback, for 1 the completer and
     * the MeteringAction.
     */
    public final Object firstArg;
    public final Object secondArg;

    ResultTaskCamera(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // java.lang.Runnable
    public final void run() {

        boolean aeSupported;
        switch (this.kind) {
            case 0:
                ResultMapper.ListenerRegistry registry = ((ResultMapper) this.target).listeners;
                Executor executor = (Executor) this.firstArg;
                CaptureCallback callback = (CaptureCallback) this.secondArg;
                // The callback goes into the registered collection and is then mapped to its
                // executor. Registering the same callback again replaces its executor in the map.
                registry.registered.add(callback);
                registry.executors.put(callback, executor);
                return;
            case 1:
                MeteringController controller = (MeteringController) this.target;
                FutureAdapter.Completer completer = (FutureAdapter.Completer) this.firstArg;
                MeteringAction action = (MeteringAction) this.secondArg;
                // An inactive controller fails the future at once and changes no camera state.
                if (!controller.active) {
                    completer.setException(new ControlOperations.CanceledException("Camera is not active."));
                    return;
                }
                Rect rect = controller.cameraControl.cropControl.provider.getCropRegion();
                Rational rational;
                // A preview aspect ratio, when set, takes precedence; otherwise the crop region's
                // own ratio is used, e.g. a 4000x3000 crop gives 4000/3000.
                if (controller.previewAspectRatio != null) {
                    rational = controller.previewAspectRatio;
                } else {
                    Rect cropRect = controller.cameraControl.cropControl.provider.getCropRegion();
                    rational = new Rational(cropRect.width(), cropRect.height());
                }
                List<FocusPoint> afPoints = action.afPoints;
                // A null maximum region count becomes 0. The last argument to toMeteringRectangles
                // differs per list: 1 for AF, 2 for AE, 4 for AWB.
                Integer maxAf = controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                List afRects = controller.toMeteringRectangles(afPoints, maxAf == null ? 0 : maxAf.intValue(), rational, rect, 1);
                List<FocusPoint> aePoints = action.aePoints;
                Integer maxAe = controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                List aeRects = controller.toMeteringRectangles(aePoints, maxAe == null ? 0 : maxAe.intValue(), rational, rect, 2);
                List<FocusPoint> awbPoints = action.awbPoints;
                Integer maxAwb = controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                List awbRects = controller.toMeteringRectangles(awbPoints, maxAwb == null ? 0 : maxAwb.intValue(), rational, rect, 4);
                // The request is rejected only when all three lists are empty; a single usable
                // region of any kind is enough to continue.
                if (afRects.isEmpty() && aeRects.isEmpty() && awbRects.isEmpty()) {
                    completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // A focus or cancel request still pending is failed with this message before the
                // new completer replaces it, so its caller learns it was superseded.
                String reason = "Cancelled by another startFocusAndMetering()";
                controller.failPendingFocus(reason);
                controller.failPendingCancel(reason);
                controller.resetTimeout();
                controller.focusCompleter = completer;
                MeteringRectangle[] emptyArray = MeteringController.EMPTY_RECTANGLES;
                // toArray allocates a right-sized array for a non-empty list, and an empty list
                // returns the shared empty array itself.
                MeteringRectangle[] afArray = (MeteringRectangle[]) afRects.toArray(emptyArray);
                MeteringRectangle[] aeArray = (MeteringRectangle[]) aeRects.toArray(emptyArray);
                MeteringRectangle[] awbArray = (MeteringRectangle[]) awbRects.toArray(emptyArray);
                // The previous listener is removed before the new regions and the new listener are
                // installed.
                controller.cameraControl.removeCaptureListener(controller.captureListener);
                controller.resetTimeout();
                controller.afRegions = afArray;
                controller.aeRegions = aeArray;
                controller.awbRegions = awbArray;
                long sessionUpdateId;
                // When shouldTriggerAf holds, focus is marked incomplete and an AF trigger follows
                // the session update. Otherwise focus counts as already completed but
                // unsuccessful.
                if (controller.shouldTriggerAf()) {
                    controller.afAutoMode = true;
                    controller.focusCompleted = false;
                    controller.focusSuccessful = false;
                    // This session update id is later passed to the FocusResultListener built
                    // below.
                    sessionUpdateId = controller.cameraControl.updateSessionConfig();
                    controller.triggerAf(true);
                } else {
                    controller.afAutoMode = false;
                    controller.focusCompleted = true;
                    controller.focusSuccessful = false;
                    sessionUpdateId = controller.cameraControl.updateSessionConfig();
                }
                controller.afState = 0;
                // aeSupported is true only when getSupportedAeMode(1) returns 1.
                if (controller.cameraControl.getSupportedAeMode(1) == 1) {
                    aeSupported = true;
                } else {
                    aeSupported = false;
                }
                controller.captureListener = new FocusResultListener(controller, aeSupported, sessionUpdateId);
                controller.cameraControl.addCaptureListener(controller.captureListener);
                // A zero or negative duration schedules no timeout task.
                long autoCancelMs = action.autoCancelDurationMs;
                if (autoCancelMs > 0) {
                    // Pre-increment: a counter at 4 becomes 5, and id 5 is handed to the task, so
                    // each scheduled task carries the newest id at the time it was scheduled.
                    long timeoutId = ++controller.focusTimeoutId;
                    controller.autoCancelHandle = controller.scheduler.schedule(new FocusTimeoutTask(controller, timeoutId), autoCancelMs, TimeUnit.MILLISECONDS);
                    return;
                }
                return;
        }
    }
}
