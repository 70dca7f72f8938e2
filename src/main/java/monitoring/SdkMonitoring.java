package monitoring;

import sentry.SentrySetup;

/** Process-wide monitoring state of the bundled SDK. */
public final class SdkMonitoring {
    public static SentrySetup sentrySetup = new SentrySetup();

    private SdkMonitoring() {
    }
}
