/*
 * Continues a LivenessSession after the security provider install. Success goes on to token
 * verification. Failure sends a PROVIDER_INSTALL_FAILURE event with the error code and intent
 * action, then shows a CodedError with code 50 and the provider error text.
 */
package app.liveness;

import android.content.Intent;

import telemetry.payload.IntentPayload;

import analytics.AnalyticsTracker;

import app.analytics.AnalyticsEvent;

import br.com.renvavex.bikevitoria.R;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;

import result.AuthToken;
import errors.CodedError;

public final class ProviderInstallListener implements provider.SecurityProviderInstaller.InstallListener {
    public final LivenessSession session;

    @Override // provider.InstallHelper.Listener
    public final void onProviderInstalled() {
        this.session.verifyToken();
    }

    @Override // provider.InstallHelper.Listener
    public final void onProviderInstallFailed(int errorCode, Intent intent) {
        // The intent's action is read directly, so the intent must be non-null here.
        AnalyticsTracker.sendEvent(AnalyticsEvent.PROVIDER_INSTALL_FAILURE, new IntentPayload(errorCode, intent.getAction()));
        PassiveFaceLivenessActivity passiveFaceLivenessActivity = this.session.activity;
        passiveFaceLivenessActivity.showResult(new AuthToken(new CodedError(passiveFaceLivenessActivity.getString(R.string.google_security_provider_error_caf), 50)));
    }

    public ProviderInstallListener(LivenessSession livenessSession) {
        this.session = livenessSession;
    }
}
