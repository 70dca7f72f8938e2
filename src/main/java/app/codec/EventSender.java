/*
 * Sends log events produced by a StackTraceTrimmer to one of two transports, chosen by the event's
 * format. The constructor initializes the transport environment with the Android context and
 * builds a transport factory for the LogDestination. It wraps the default transport in a
 * LazyValue, and adds a JSON transport only when the destination lists JSON among its supported
 * encodings. dispatch turns the trimmer's output into a LogEvent and sends it through the matching
 * transport.
 */
package app.codec;

import android.content.Context;

import components.LazyValue;
import delivery.TransportSupplier;
import destinations.LogDestination;
import eventlog.JsonTransportSupplier;
import runtime.TransportEnvironment;
import transport.EventEncoding;
import transport.EventPriority;
import transport.EventTransport;
import transport.EventTransportFactory;
import transport.LogEvent;
import transport.PrioritizedEvent;

public final class EventSender implements EventDispatcher {

    public final LazyValue defaultTransport;
    /**
     * Stays null when the destination does not support JSON; dispatch checks for that before using
     * it.
     */
    public LazyValue jsonTransport;
    public final EventOptions event;

    public EventSender(Context context, EventOptions event) {
        this.event = event;

        LogDestination destination = LogDestination.instance;
        TransportEnvironment.initialize(context);
        final EventTransportFactory transport = TransportEnvironment.getInstance().newFactory(destination);

        if(LogDestination.supportedEncodings.contains(new EventEncoding("json"))) {
            this.jsonTransport = new LazyValue<>(new JsonTransportSupplier(transport, 1));
        }

        this.defaultTransport = new LazyValue<>(new TransportSupplier(transport, 1));
    }

    public static LogEvent<byte[]> encodeEvent(EventOptions event, StackTraceTrimmer encoder) {
        // The format code also decides the byte form in toBytes: 0 gives JSON text and any other
        // value gives the binary form.
        int code = event.getFormat();

        // A nonzero maxSize sends the bytes through LogEvent.of, while a maxSize of 0 wraps them
        // in a PrioritizedEvent at VERY_LOW priority.
        if(encoder.maxSize != 0) {
            return LogEvent.of(encoder.toBytes(code));
        }

        return new PrioritizedEvent<>(encoder.toBytes(code), EventPriority.VERY_LOW);
    }

    // Format 0 goes only to the JSON transport and is dropped when that transport is missing.
    @Override
    public final void dispatch(StackTraceTrimmer encoder) {
        if(event.getFormat() == 0) {
            LazyValue json = jsonTransport;
            if(json != null) {
                ((EventTransport) json.get()).send(encodeEvent(event, encoder));
            }
            return;
        }
        ((EventTransport) defaultTransport.get()).send(encodeEvent(event, encoder));
    }
}
