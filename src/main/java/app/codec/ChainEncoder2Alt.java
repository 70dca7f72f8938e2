/*
 * Provides one shared Encoder for CardInfo values. When the class loads, it links three chain
 * nodes, passing each built node and a fresh HashMap to a helper that returns the next builder,
 * and closes the chain at the third node. Its encode method only casts its arguments before
 * throwing.
 */
package app.codec;

import android.support.v4.media.ChainHelper;
import androidx.recyclerview.widget.ChainFinisher;
import chain.ChainBuilder;
import encoders.Encoder;
import encoders.ObjectEncoderContext;
import java.util.HashMap;

public final class ChainEncoder2Alt implements Encoder {
    public static final ChainEncoder2Alt INSTANCE = new ChainEncoder2Alt();

    // Builds the chain steps tagged 1 to 3 when the class loads
    static {
        ChainBuilder builder = new ChainBuilder();
        builder.tag = 1;
        ChainNode node = builder.build();
        HashMap map = new HashMap();
        ChainBuilder builder2 = ChainHelper.next(node, map, node, map);
        builder2.tag = 2;
        ChainNode node2 = builder2.build();
        HashMap map2 = new HashMap();
        ChainBuilder builder3 = ChainHelper.next(node2, map2, node2, map2);
        builder3.tag = 3;
        ChainNode node3 = builder3.build();
        HashMap map3 = new HashMap();
        // The third node closes the chain, so no further builder is requested.
        ChainFinisher.finish(node3, map3, node3, map3);
    }

    // Always fails with a NullPointerException
    @Override
    public final void encode(Object obj, Object obj2) {
        CardInfo cardInfo = (CardInfo) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
