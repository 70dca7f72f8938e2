/*
 * Lists four capture resolution levels. The Builder defaults to ULTRA_HD.
 */
package app.valvono.config;

public enum Resolution {
    HD, FULL_HD, QUAD_HD, ULTRA_HD
}
