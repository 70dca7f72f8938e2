package sentry;

/** What SdkMonitoring holds about the SDK's Sentry set-up: whether it was initialised in this process. */
public final class SentrySetup {
    public boolean initialised;
}
