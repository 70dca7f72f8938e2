/*
 * Provides one shared Encoder for ScreenLink values. Its static initializer links six chain nodes,
 * tagged 1 to 6: each built node, paired with a new HashMap, goes to a helper that returns the
 * builder for the next step, and the finisher receives the sixth node. The encode method casts
 * both arguments and then throws, so it writes nothing.
 */
package app.codec;

import android.support.v4.media.ChainHelper;
import androidx.recyclerview.widget.ChainFinisher;
import chain.ChainBuilder;
import encoders.Encoder;
import encoders.ObjectEncoderContext;
import java.util.HashMap;

public final class ChainEncoder2 implements Encoder {
    /**
     * Created during class initialization before the static block runs, because static
     * initializers run in source order.
     */
    public static final ChainEncoder2 INSTANCE = new ChainEncoder2();

    // Builds the chain steps tagged 1 to 6 when the class loads
    static {
        ChainBuilder builder = new ChainBuilder();
        builder.tag = 1;
        ChainNode node = builder.build();
        HashMap map = new HashMap();
        // The helper receives the previous node and its own fresh map, and its returned builder
        // becomes the next step.
        ChainBuilder builder2 = ChainHelper.next(node, map, node, map);
        builder2.tag = 2;
        ChainNode node2 = builder2.build();
        HashMap map2 = new HashMap();
        ChainBuilder builder3 = ChainHelper.next(node2, map2, node2, map2);
        builder3.tag = 3;
        ChainNode node3 = builder3.build();
        HashMap map3 = new HashMap();
        ChainBuilder builder4 = ChainHelper.next(node3, map3, node3, map3);
        builder4.tag = 4;
        ChainNode node4 = builder4.build();
        HashMap map4 = new HashMap();
        ChainBuilder builder5 = ChainHelper.next(node4, map4, node4, map4);
        builder5.tag = 5;
        ChainNode node5 = builder5.build();
        HashMap map5 = new HashMap();
        ChainBuilder builder6 = ChainHelper.next(node5, map5, node5, map5);
        builder6.tag = 6;
        ChainNode node6 = builder6.build();
        HashMap map6 = new HashMap();
        // The sixth node ends the chain here instead of producing another builder.
        ChainFinisher.finish(node6, map6, node6, map6);
    }

    // Always fails with a NullPointerException
    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts run first, so an argument of the wrong type raises ClassCastException before
        // the throw.
        ScreenLink screenLink = (ScreenLink) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
