package support;

import confirm.ConfirmAction;

public abstract class Settings {

    /**
     * Default {@link ConfirmAction} value.
     */
    public static ConfirmAction defaultConfig = ConfirmAction.DEFAULT;

}
