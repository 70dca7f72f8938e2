/*
 * Marker event holding only BaseEvent's SDK name, version and session id.
 */
package network

class AbortEvent : BaseEvent()
