/*
 * Provides one shared Encoder for Payload3 values whose class setup builds a two-step chain. The
 * first node and a new map yield the second builder from the helper, and the second node goes to
 * the finisher. Encode casts its arguments and then throws without writing.
 */
package app.codec;

import android.support.v4.media.ChainHelper;
import androidx.recyclerview.widget.ChainFinisher;
import chain.ChainBuilder;
import encoders.Encoder;
import encoders.ObjectEncoderContext;
import java.util.HashMap;

public final class ChainEncoder3 implements Encoder {
    public static final ChainEncoder3 INSTANCE = new ChainEncoder3();

    // Builds the chain steps tagged 1 and 2 when the class loads
    static {
        ChainBuilder builder = new ChainBuilder();
        builder.tag = 1;
        ChainNode node = builder.build();
        HashMap map = new HashMap();
        ChainBuilder builder2 = ChainHelper.next(node, map, node, map);
        builder2.tag = 2;
        ChainNode node2 = builder2.build();
        HashMap map2 = new HashMap();
        ChainFinisher.finish(node2, map2, node2, map2);
    }

    // Always fails with a NullPointerException
    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts run first, so a non-Payload3 argument fails with ClassCastException.
        Payload3 payload3 = (Payload3) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
