package api2;

/**
 * Marks the identity-check SDK's REST service interfaces (liveness, uploads, tracking).
 */
public interface BaseApi {
}
