package readers;

/**
 * Reads an image of one format.
 */
public interface FormatReader {
}
