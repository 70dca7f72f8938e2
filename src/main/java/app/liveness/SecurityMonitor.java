/*
 * Runnable with two behaviours chosen by kind. Kind 0 polls device settings once a second while
 * the session's monitoring flag stays true. Any other kind shows the session's stored result on
 * the activity.
 */
package app.liveness;

import android.provider.Settings;

public final class SecurityMonitor implements Runnable {
    public final int kind;
    public final LivenessSession session;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LivenessSession livenessSession = this.session;
                while (livenessSession.monitoring) {
                    // Developer options on with the sensor check off sets code 300. Otherwise, ADB
                    // on with the quality check off sets 400.
                    boolean developmentEnabled = Settings.Secure.getInt(livenessSession.activity.getContentResolver(), "development_settings_enabled", 0) != 0;
                    boolean passed = true;
                    if (developmentEnabled && !livenessSession.config.isSensorCheckEnabled()) {
                        livenessSession.errorCode = 300;
                        passed = false;
                    } else if (Settings.Secure.getInt(livenessSession.activity.getContentResolver(), "adb_enabled", 0) != 0 && !livenessSession.config.isQualityCheckEnabled()) {
                        livenessSession.errorCode = 400;
                        passed = false;
                    }
                    // The first failure shows its error and clears monitoring, so the loop ends
                    // after one more sleep.
                    if (!passed) {
                        livenessSession.showError();
                        livenessSession.monitoring = false;
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        // An interruption is only printed; the loop continues while monitoring is
                        // true.
                        e.printStackTrace();
                    }
                }
                return;
            default:
                LivenessSession livenessSession2 = this.session;
                livenessSession2.activity.showResult(livenessSession2.result);
                return;
        }
    }

    public SecurityMonitor(LivenessSession livenessSession, int i) {
        this.kind = i;
        this.session = livenessSession;
    }
}
