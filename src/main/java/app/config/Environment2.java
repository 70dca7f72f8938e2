/*
 * Stage values for LivenessConfig's stage field, which that class's constructor always sets to
 * null.
 */
package app.config;

public enum Environment2 {
    BETA,
    PROD,
    OTHER
}
