/*
 * Finishes the document detector activity: it sets the activity's result when one is given,
 * reports an SDK-finished analytics event carrying the run's elapsed time, adds a monitoring
 * breadcrumb and closes the activity. Every instance follows this one path whatever its kind.
 */
package app.camera2;

import android.content.Intent;

import analytics.Analytics;
import network.SdkResultEvent;
import sentry.SentrySetup;
import tracking.AnalyticsEvent;
import result.Result;
import monitoring.SdkMonitoring;
import com.dorlemex.documentdetector.DocumentDetectorActivity;

import io.sentry.Sentry;

import java.util.Calendar;
import java.util.Objects;

/**
 * firstArg and secondArg mean something different for each kind. Their casts fail if they don't
 * match kind. (Kinds 0 and 1, camera-camera2's, stand in ResultTaskCamera, out of the build.)
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    @Override // java.lang.Runnable
    public final void run() {
        // The switch has only a default branch, so every value of kind takes the same path.
        switch (this.kind) {
            default:
                DocumentDetectorActivity documentDetectorActivity = (DocumentDetectorActivity) this.target;
                Result result = (Result) this.firstArg;
                SdkResultEvent event = (SdkResultEvent) this.secondArg;
                int marker = DocumentDetectorActivity.C;
                Objects.requireNonNull(documentDetectorActivity);
                AnalyticsEvent eventType = AnalyticsEvent.SDK_FINISHED;
                // With a null result setResult is not called, and the activity finishes with
                // whatever result it already had.
                if (result != null) {
                    Intent intent = new Intent();
                    intent.putExtra("DocumentDetectorResult", result);
                    documentDetectorActivity.setResult(-1, intent);
                }
                // A supplied event is reused; otherwise one is built from the result, which may be
                // null. Either way the execution time is now minus startTime, e.g. started at 1000
                // ms and finishing at 4500 ms gives 3500.
                if (event != null) {
                    event.setExecutionTime(Calendar.getInstance().getTimeInMillis() - documentDetectorActivity.startTime);
                    Analytics.track(eventType, event);
                } else {
                    SdkResultEvent newEvent = new SdkResultEvent(result);
                    newEvent.setExecutionTime(Calendar.getInstance().getTimeInMillis() - documentDetectorActivity.startTime);
                    Analytics.track(eventType, newEvent);
                }
                SentrySetup settings = SdkMonitoring.sentrySetup;
                Sentry.addBreadcrumb("DocumentDetector", "SDKFinish");
                // finish comes last, after the result intent is set, so the caller receives that
                // result.
                documentDetectorActivity.finish();
                return;
        }
    }

    /**
     * Arguments come target, then both extra arguments, then kind last.
     */
    public ResultTask(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
