package formats;

/**
 * A kind of image a format accepts.
 */
public interface FormatKind {
}
