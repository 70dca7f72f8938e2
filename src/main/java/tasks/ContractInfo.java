package tasks;

import android.app.Activity;
import android.content.Intent;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;

import analytics.AnalyticsTracker;
import app.analytics.AnalyticsEvent;
import result.AuthToken;
import telemetry.payload.SdkResultPayload;

/**
 * Hands an SDK screen's result to its caller on the UI thread, chosen by kind. 1: the liveness
 * screen finishes with its result under "PassiveFaceLivenessResult" (RESULT_OK), or cancelled when
 * there is none (back, close, pause without preview).
 */
public final class ContractInfo implements Runnable {
    public final Object target;
    public final Object result;
    public final Object extra;
    public final int kind;

    public ContractInfo(Object target, Object result, Object extra, int kind) {
        this.target = target;
        this.result = result;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                PassiveFaceLivenessActivity activity = (PassiveFaceLivenessActivity) target;
                AuthToken token = (AuthToken) result;
                if (activity.isFinishing()) {
                    return;
                }
                if (token == null) {
                    activity.setResult(Activity.RESULT_CANCELED);
                } else {
                    AnalyticsTracker.sendEvent(AnalyticsEvent.SDK_FINISHED, new SdkResultPayload(token));
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("PassiveFaceLivenessResult", token));
                }
                activity.finish();
            }
        }
    }
}
