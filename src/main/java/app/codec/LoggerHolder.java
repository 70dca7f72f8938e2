/*
 * Holds the constant 0 and requests a logger named after this class when it loads.
 */
package app.codec;

import java.util.logging.Logger;

public final class LoggerHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger.getLogger(LoggerHolder.class.getName());
    }
}
