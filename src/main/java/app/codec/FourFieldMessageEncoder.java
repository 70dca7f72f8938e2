/*
 * Provides a shared INSTANCE that encodes FourFieldMessage values, and builds field tags numbered
 * 1 to 4 when the class loads.
 */
package app.codec;

import java.util.HashMap;

import encoders.Encoder;
import encoders.EncoderContext;
import fields.FieldTagBuilder;

public final class FourFieldMessageEncoder implements Encoder {
    public static final FourFieldMessageEncoder INSTANCE = new FourFieldMessageEncoder();

    // Builds the tags for fields 1 to 4.
    static {
        // Each builder gets its number and is built into a FieldTag, and that tag, with a new
        // empty HashMap, goes to a call returning the next builder; tag 4 and its map go to a
        // separate closing call.
        FieldTagBuilder builder1 = new FieldTagBuilder();
        builder1.tag = 1;
        FieldTag tag1 = builder1.build();
        HashMap properties1 = new HashMap<>();
        FieldTagBuilder builder2 = android.support.v4.media.c_2.q(tag1, properties1, tag1, properties1);
        builder2.tag = 2;
        FieldTag tag2 = builder2.build();
        HashMap properties2 = new HashMap<>();
        FieldTagBuilder builder3 = android.support.v4.media.c_2.q(tag2, properties2, tag2, properties2);
        builder3.tag = 3;
        FieldTag tag3 = builder3.build();
        HashMap properties3 = new HashMap<>();
        FieldTagBuilder builder4 = android.support.v4.media.c_2.q(tag3, properties3, tag3, properties3);
        builder4.tag = 4;
        FieldTag tag4 = builder4.build();
        HashMap properties4 = new HashMap<>();
        androidx.recyclerview.widget.f_2.d(tag4, properties4, tag4, properties4);
    }

    @Override
    public final void encode(Object value, Object context) {
        // Arguments of the wrong types fail here with ClassCastException.
        FourFieldMessage message = (FourFieldMessage) value;
        EncoderContext encoderContext = (EncoderContext) context;

        throw null;
    }
}
