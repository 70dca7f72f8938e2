package sentry;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

/**
 * Sentry options of one SDK screen: the release is "name@version" and the SDK's kind is tagged. The
 * SDK's own Sentry project is not this app's: without a DSN from the host app's manifest the DSN is
 * left empty, which keeps Sentry off (a missing one would make init throw).
 */
public class SentryOptionsConfiguration implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public final String name;
    public final String version;
    public final int kind;

    public SentryOptionsConfiguration(String name, String version, int kind) {
        this.name = name;
        this.version = version;
        this.kind = kind;
    }

    @Override
    public void configure(SentryAndroidOptions options) {
        if (options.getDsn() == null) {
            options.setDsn("");
        }
        options.setRelease(name + "@" + version);
        options.setTag("sdk", name);
    }
}
