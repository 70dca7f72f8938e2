package confirm;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;

/**
 * The SDKs' Sentry before-send hook. DEFAULT sends every event as it is.
 */
public enum ConfirmAction implements SentryOptions.BeforeSendCallback {
    DEFAULT;

    @Override
    public SentryEvent execute(SentryEvent event, Hint hint) {
        return event;
    }
}
