/*
 * Lists the mask styles a configuration can choose. The Builder defaults to DEFAULT.
 */
package app.valvono.config;

public enum MaskType {
    DEFAULT, DETAILED, NONE
}
