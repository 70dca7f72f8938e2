package imaging;

import java.nio.ByteOrder;

import codec.ViewUtils;
import decoding.DecodedImage;
import source.DataSource;

/**
 * Base of the image decoders: the extensions and formats a decoder accepts, and the byte order
 * it reads multi-byte fields in.
 */
public abstract class BaseDecoder {

    protected ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;

    public abstract String[] getExtensions();

    public abstract FormatType[] getFormats();

    public abstract DecodedImage createDecoder(DataSource dataSource, ViewUtils viewUtils);
}
