/*
 * Resolution choices for LivenessConfig. The builder's default is HD.
 */
package app.config;

public enum Resolution {
    qHD,
    HD,
    FULL_HD,
    QUAD_HD,
    ULTRA_HD
}
