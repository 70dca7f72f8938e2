/*
 * Provides a shared INSTANCE that encodes SingleFieldMessage values, and builds the tag for field
 * 1 when the class loads.
 */
package app.codec;

import java.util.HashMap;

import encoders.Encoder;
import encoders.EncoderContext;
import fields.FieldTagBuilder;

public final class SingleFieldMessageEncoder implements Encoder {
    public static final SingleFieldMessageEncoder INSTANCE = new SingleFieldMessageEncoder();

    // Builds the tag for field 1.
    static {
        // The single tag and an empty HashMap go straight to the closing call, with no further
        // builders chained.
        FieldTagBuilder builder1 = new FieldTagBuilder();
        builder1.tag = 1;
        FieldTag tag1 = builder1.build();
        HashMap properties1 = new HashMap<>();
        androidx.recyclerview.widget.f_2.d(tag1, properties1, tag1, properties1);
    }

    @Override
    public final void encode(Object value, Object context) {
        SingleFieldMessage message = (SingleFieldMessage) value;
        EncoderContext encoderContext = (EncoderContext) context;

        throw null;
    }
}
