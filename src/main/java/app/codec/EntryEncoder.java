/*
 * Encodes a map entry by adding its key and its value to the context under ProtoOutputEncoder's
 * two map-entry fields.
 */
package app.codec;

import java.io.IOException;
import java.util.Map;

import encoders.Encoder;
import encoders.EncoderContext;

public final class EntryEncoder implements Encoder {
    public static final EntryEncoder INSTANCE = new EntryEncoder();

    @Override
    public final void encode(Object value, Object context) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        EncoderContext encoderContext = (EncoderContext) context;
        // The key is added before the value, and any IOException from add propagates out of
        // encode.
        encoderContext.add(ProtoOutputEncoder.mapKeyField, entry.getKey());
        encoderContext.add(ProtoOutputEncoder.mapValueField, entry.getValue());
    }
}
