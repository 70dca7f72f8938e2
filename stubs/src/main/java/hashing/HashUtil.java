// Stand-in for the R8-outlined hash step in ExoPlayer's DrmInitData.SchemeData.hashCode (ExoPlayer is not
// served here): adds a string's hash to the running result and multiplies by the factor for the next field.
package hashing;

public final class HashUtil {
    public static int hash(String value, int result, int factor) {
        return (result + value.hashCode()) * factor;
    }

    private HashUtil() {}
}
