/*
 * One process-wide, mutable ConfirmAction setting, starting at DEFAULT, read and written
 * statically.
 */
package app.capture.support;

import confirm.ConfirmAction;

public abstract class SdkConfig {
    public static ConfirmAction config = ConfirmAction.DEFAULT;
}
