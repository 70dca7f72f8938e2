package events;

import network.BaseEvent;

/**
 * Sent when the document preview opens; carries only the SDK name, version and session id of
 * BaseEvent.
 */
public class PreviewStartedEvent extends BaseEvent {
}
