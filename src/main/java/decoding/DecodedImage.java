package decoding;

/**
 * An image read by a decoder.
 */
public interface DecodedImage {
}
