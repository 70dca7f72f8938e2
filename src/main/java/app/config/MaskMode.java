/*
 * Mask choice for LivenessConfig. Any value except NONE makes isMaskEnabled return true.
 */
package app.config;

public enum MaskMode {
    DEFAULT,
    NONE
}
