package telemetry.payload

/**
 * Sent with CAPTURE_REQUESTED; the event name says it all.
 */
class CaptureRequestPayload : SessionPayload()
