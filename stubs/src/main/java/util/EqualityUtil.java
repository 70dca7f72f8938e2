// Stand-in for ExoPlayer's Util.areEqual (ExoPlayer is not served here): null-safe equality.
package util;

public final class EqualityUtil {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    private EqualityUtil() {}
}
