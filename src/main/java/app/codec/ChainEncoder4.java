/*
 * Provides one shared Encoder for Payload4 whose class setup builds a single node tagged 1 and
 * hands it straight to the finisher with a new map, without the helper the longer chains use.
 * Encode casts its arguments and then throws.
 */
package app.codec;

import androidx.recyclerview.widget.ChainFinisher;
import chain.ChainBuilder;
import encoders.Encoder;
import encoders.ObjectEncoderContext;
import java.util.HashMap;

public final class ChainEncoder4 implements Encoder {
    public static final ChainEncoder4 INSTANCE = new ChainEncoder4();

    // Builds the chain step tagged 1 when the class loads
    static {
        ChainBuilder builder = new ChainBuilder();
        builder.tag = 1;
        ChainNode node = builder.build();
        HashMap map = new HashMap();
        ChainFinisher.finish(node, map, node, map);
    }

    // Always fails with a NullPointerException
    @Override
    public final void encode(Object obj, Object obj2) {
        Payload4 payload4 = (Payload4) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
