package android.support.v4.media;

/**
 * Appends a run of toString() pieces to a builder (the shrunk code's string-concatenation helper).
 */
public final class BuilderHelper {

    private BuilderHelper() {
    }

    public static void appendFields(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }
}
