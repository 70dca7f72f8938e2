/*
 * Three outcome states, normal, error and success, for callers to compare.
 */
package app.capture.support;

public enum OutcomeStatus {
    NORMAL,
    ERROR,
    SUCCESS
}
