package support;

import config.ConfirmAction;

public abstract class Settings {

    /**
     * Default {@link ConfirmAction} value.
     */
    public static ConfirmAction defaultConfig = ConfirmAction.DEFAULT;

}
