/*
 * Serves two separate roles, chosen by the constructor. With a LogEventBuilder and a size, toBytes
 * encodes the built event either as JSON text or in a binary form. With an array of trimming
 * strategies, trim shortens stack traces to at most 1024 elements. target and state hold different
 * types in each role, so toBytes needs the first constructor and trim the second.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import encoders.Encoder;
import eventlog.EventDetailsBuilder;
import json.JsonEncoderConfig;
import json.JsonStreamEncoder;
import trimming.FallbackTrimmingStrategy;
import trimming.TrimmingStrategy;

public final class StackTraceTrimmer implements TrimmingStrategy {
    /**
     * Holds a LogEventBuilder in the event role and a TrimmingStrategy[] in the trimming role.
     */
    public final Object target;
    /**
     * The event role takes it from the caller, and EventSender tests it against 0; the trimming
     * role fixes it at 1024.
     */
    public final int maxSize;
    /**
     * Holds an EventDetailsBuilder in the event role and a FallbackTrimmingStrategy in the
     * trimming role.
     */
    public Object state;

    public StackTraceTrimmer(LogEventBuilder target, int maxSize) {
        this.state = new EventDetailsBuilder();
        this.target = target;
        this.maxSize = maxSize;
    }

    // Format 0 is written as JSON text, any other format in the binary form.
    public final byte[] toBytes(int code) {
        ((EventDetailsBuilder) this.state).jsonFormat = code == 0;
        // Before encoding, the details builder is set to JSON for code 0 and to disabled, and an
        // EventDetails built from it is stored on the target, so the payload carries these
        // settings.
        EventDetailsBuilder details = (EventDetailsBuilder) this.state;
        details.enabled = false;
        ((LogEventBuilder) this.target).details = new EventDetails(details);

        try {
            // Creating LoggingSingleton inside a lock on its class keeps concurrent callers from
            // creating two instances.
            synchronized (LoggingSingleton.class) {
                if (LoggingSingleton.instance == null) {
                    LoggingSingleton.instance = new LoggingSingleton();
                }
            }
            // In the binary path, copies of the configured object and value encoders feed a
            // ProtoOutputEncoder that writes into a byte stream; an IOException is caught and
            // ignored, and whatever bytes were written are returned.
            if (code != 0) {
                LogEventPayload payload = new LogEventPayload((LogEventBuilder) this.target);
                ProtoEncoderConfig settings = new ProtoEncoderConfig();
                EncodingSetup.instance.configure(settings);
                HashMap objectEncoders = new HashMap(settings.objectEncoders);
                HashMap valueEncoders = new HashMap(settings.valueEncoders);
                androidx.fragment.app.h0_2 encoderSet =
                        new androidx.fragment.app.h0_2(objectEncoders, valueEncoders, settings.fallbackEncoder);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    new ProtoOutputEncoder(stream, objectEncoders, valueEncoders, (Encoder) encoderSet.c).encode(payload);
                } catch (IOException e) {
                }
                return stream.toByteArray();
            }

            // In the JSON path, null values are skipped, and the encoder is finished and flushed
            // into a StringWriter before its text becomes UTF-8 bytes; an IOException here is also
            // caught and ignored.
            LogEventPayload payload = new LogEventPayload((LogEventBuilder) this.target);
            JsonEncoderConfig config = new JsonEncoderConfig();
            EncodingSetup.instance.configure(config);
            config.ignoreNullValues = true;
            StringWriter writer = new StringWriter();
            try {
                JsonStreamEncoder encoder = new JsonStreamEncoder(
                        writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                encoder.encode(payload);
                encoder.finish();
                encoder.writer.flush();
            } catch (IOException e) {
            }
            return writer.toString().getBytes("utf-8");
        }
        catch (UnsupportedEncodingException exception) {
            throw new UnsupportedOperationException(
                    "Failed to covert logging to UTF-8 byte array", exception);
        }
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] elements) {
        // A trace already within maxSize is returned unchanged.
        if(elements.length <= maxSize) {
            return elements;
        }

        StackTraceElement[] trimmedElements = elements;

        // Every strategy starts from the untrimmed trace.
        for(TrimmingStrategy trimmer: (TrimmingStrategy[])target) {
            // Strategies run in array order until one result fits; with 1024, a 2000-element trace
            // that the first strategy cuts to 1500 and the second to 900 returns 900. If none
            // fits, or the array is empty, the last result goes to the fallback strategy.
            if(trimmedElements.length <= maxSize) {
                break;
            }

            trimmedElements = trimmer.trim(elements);
        }

        if(trimmedElements.length > maxSize) {
            trimmedElements = ((FallbackTrimmingStrategy)state).trim(trimmedElements);
        }

        return trimmedElements;
    }

    public StackTraceTrimmer(TrimmingStrategy[] trimmers) {
        this.maxSize = 1024;
        this.target = trimmers;
        this.state = new FallbackTrimmingStrategy();
    }
}
