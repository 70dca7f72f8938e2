package telemetry.payload

/**
 * Base of the bodies the capture SDK sends with a tracked session event; each subclass carries its own
 * Gson-named fields.
 */
abstract class SessionPayload
