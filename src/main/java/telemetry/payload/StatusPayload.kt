package telemetry.payload

/**
 * An event with no fields of its own (preview started, permission denied ...).
 */
class StatusPayload : SessionPayload()
