/*
 * Two capture modes; CaptureSettings.useManualMode only ever switches to MANUAL.
 */
package app.valvono.config;

public enum CaptureMode {
    AUTOMATIC, MANUAL
}
