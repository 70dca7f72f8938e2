/*
 * Provides a shared INSTANCE that encodes SevenFieldMessage values, and builds field tags numbered
 * 1 to 7 when the class loads.
 */
package app.codec;

import java.util.HashMap;

import encoders.Encoder;
import encoders.EncoderContext;
import fields.FieldTagBuilder;

public final class SevenFieldMessageEncoder implements Encoder {
    public static final SevenFieldMessageEncoder INSTANCE = new SevenFieldMessageEncoder();

    // Builds the tags for fields 1 to 7.
    static {
        // The tags are built one after another: each builder is given the next number from 1 to 7
        // and built into a FieldTag. That tag, paired with a fresh empty HashMap, is passed to a
        // call that returns the builder for the following number. The seventh tag and its map go
        // to a separate final call instead, which closes the chain.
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
        FieldTagBuilder builder5 = android.support.v4.media.c_2.q(tag4, properties4, tag4, properties4);
        builder5.tag = 5;
        FieldTag tag5 = builder5.build();
        HashMap properties5 = new HashMap<>();
        FieldTagBuilder builder6 = android.support.v4.media.c_2.q(tag5, properties5, tag5, properties5);
        builder6.tag = 6;
        FieldTag tag6 = builder6.build();
        HashMap properties6 = new HashMap<>();
        FieldTagBuilder builder7 = android.support.v4.media.c_2.q(tag6, properties6, tag6, properties6);
        builder7.tag = 7;
        FieldTag tag7 = builder7.build();
        HashMap properties7 = new HashMap<>();
        androidx.recyclerview.widget.f_2.d(tag7, properties7, tag7, properties7);
    }

    @Override
    public final void encode(Object value, Object context) {
        // Both casts fail with ClassCastException when the value is not a SevenFieldMessage or the
        // context is not an EncoderContext.
        SevenFieldMessage message = (SevenFieldMessage) value;
        EncoderContext encoderContext = (EncoderContext) context;

        throw null;
    }
}
