package imaging;

/**
 * A kind of image a decoder accepts.
 */
public interface FormatType {
}
