package app.camera2;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import app.adapter.FutureAdapter;
import app.analytics.SdkEvent;
import app.core.ControlOperations;
import app.core.FocusPoint;
import app.core.MeteringAction;
import app.core.Settings;
import app.events.EventType;
import app.reporting.EventReporter;
import app.result.DetectionResult;
import app.sdk.SdkContext;
import app.session.CaptureCallback;
import com.dorlemex.documentdetector.DocumentDetectorActivity;

import io.sentry.Sentry;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * firstArg and secondArg mean something different for each kind. Their casts fail if they don't
 * match kind.
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    @Override // java.lang.Runnable
    public final void run() {
        boolean aeSupported;
        switch (this.kind) {
            case 0:
                ResultMapper.ListenerRegistry registry = ((ResultMapper) this.target).listeners;
                Executor executor = (Executor) this.firstArg;
                CaptureCallback callback = (CaptureCallback) this.secondArg;
                registry.registered.add(callback);
                registry.executors.put(callback, executor);
                return;
            case 1:
                MeteringController controller = (MeteringController) this.target;
                FutureAdapter.Completer completer = (FutureAdapter.Completer) this.firstArg;
                MeteringAction action = (MeteringAction) this.secondArg;
                // An inactive camera fails the future at once and leaves every earlier request
                // untouched.
                if (!controller.active) {
                    completer.setException(new ControlOperations.CanceledException("Camera is not active."));
                    return;
                }
                Rect rect = controller.cameraControl.cropControl.provider.getCropRegion();
                Rational rational;
                // Without a preview ratio, the crop region's ratio is used: 4000x3000 gives 4:3.
                if (controller.previewAspectRatio != null) {
                    rational = controller.previewAspectRatio;
                } else {
                    Rect cropRect = controller.cameraControl.cropControl.provider.getCropRegion();
                    rational = new Rational(cropRect.width(), cropRect.height());
                }
                List<FocusPoint> afPoints = action.afPoints;
                Integer maxAf = controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                // A missing region count from the characteristics is treated as 0.
                List afRects = controller.toMeteringRectangles(afPoints, maxAf == null ? 0 : maxAf.intValue(), rational, rect, 1);
                List<FocusPoint> aePoints = action.aePoints;
                Integer maxAe = controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                List aeRects = controller.toMeteringRectangles(aePoints, maxAe == null ? 0 : maxAe.intValue(), rational, rect, 2);
                List<FocusPoint> awbPoints = action.awbPoints;
                Integer maxAwb = controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                List awbRects = controller.toMeteringRectangles(awbPoints, maxAwb == null ? 0 : maxAwb.intValue(), rational, rect, 4);
                // If all three lists are empty, this rejects with IllegalArgumentException before
                // any earlier request is cancelled.
                if (afRects.isEmpty() && aeRects.isEmpty() && awbRects.isEmpty()) {
                    completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // A new request supersedes the old one. Its pending focus and cancel futures fail
                // with this reason before the new completer is stored.
                String reason = "Cancelled by another startFocusAndMetering()";
                controller.failPendingFocus(reason);
                controller.failPendingCancel(reason);
                controller.resetTimeout();
                controller.focusCompleter = completer;
                MeteringRectangle[] emptyArray = MeteringController.EMPTY_RECTANGLES;
                MeteringRectangle[] afArray = (MeteringRectangle[]) afRects.toArray(emptyArray);
                MeteringRectangle[] aeArray = (MeteringRectangle[]) aeRects.toArray(emptyArray);
                MeteringRectangle[] awbArray = (MeteringRectangle[]) awbRects.toArray(emptyArray);
                // The old listener is removed before the regions change and the new one is added,
                // so only one listener is ever registered.
                controller.cameraControl.removeCaptureListener(controller.captureListener);
                controller.resetTimeout();
                controller.afRegions = afArray;
                controller.aeRegions = aeArray;
                controller.awbRegions = awbArray;
                long sessionUpdateId;
                // With an AF trigger, focus stays incomplete until results arrive. Without one, it
                // counts as completed but not successful. The session config is updated before
                // triggerAf.
                if (controller.shouldTriggerAf()) {
                    controller.afAutoMode = true;
                    controller.focusCompleted = false;
                    controller.focusSuccessful = false;
                    sessionUpdateId = controller.cameraControl.updateSessionConfig();
                    controller.triggerAf(true);
                } else {
                    controller.afAutoMode = false;
                    controller.focusCompleted = true;
                    controller.focusSuccessful = false;
                    sessionUpdateId = controller.cameraControl.updateSessionConfig();
                }
                controller.afState = 0;
                // AE counts as supported only when mode 1 comes back unchanged.
                if (controller.cameraControl.getSupportedAeMode(1) == 1) {
                    aeSupported = true;
                } else {
                    aeSupported = false;
                }
                // The id from the session update is handed to the new listener.
                controller.captureListener = new FocusResultListener(controller, aeSupported, sessionUpdateId);
                controller.cameraControl.addCaptureListener(controller.captureListener);
                long autoCancelMs = action.autoCancelDurationMs;
                // A duration of 0 or less schedules no timeout. Each scheduled timeout gets a
                // fresh id from the incremented counter.
                if (autoCancelMs > 0) {
                    long timeoutId = ++controller.focusTimeoutId;
                    controller.autoCancelHandle = controller.scheduler.schedule(new FocusTimeoutTask(controller, timeoutId), autoCancelMs, TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            default:
                DocumentDetectorActivity documentDetectorActivity = (DocumentDetectorActivity) this.target;
                DetectionResult result = (DetectionResult) this.firstArg;
                SdkEvent event = (SdkEvent) this.secondArg;
                int marker = DocumentDetectorActivity.C;
                Objects.requireNonNull(documentDetectorActivity);
                EventType eventType = EventType.SDK_FINISHED;
                // The result intent is set only for a non-null result; -1 is Activity.RESULT_OK.
                if (result != null) {
                    Intent intent = new Intent();
                    intent.putExtra("DocumentDetectorResult", result);
                    documentDetectorActivity.setResult(-1, intent);
                }
                // SDK_FINISHED is always reported. A missing event is built from the result, with
                // the elapsed time computed the same way.
                if (event != null) {
                    event.setExecutionTime(Calendar.getInstance().getTimeInMillis() - documentDetectorActivity.x);
                    EventReporter.report(eventType, event);
                } else {
                    SdkEvent newEvent = new SdkEvent(result);
                    newEvent.setExecutionTime(Calendar.getInstance().getTimeInMillis() - documentDetectorActivity.x);
                    EventReporter.report(eventType, newEvent);
                }
                Settings settings = SdkContext.current;
                Sentry.addBreadcrumb("DocumentDetector", "SDKFinish");
                // Finishing comes last, after the result is set and the event is reported.
                documentDetectorActivity.finish();
                return;
        }
    }

    public ResultTask(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
