/*
 * Tells the imaging framework about the ICNS format without decoding it. A static block registers
 * the "icns" name and caches the format's extension array once per class load. Each instance
 * reports that array and a one-entry format list, uses big-endian byte order, and returns null
 * when asked for a decoder.
 */
package app.icns;

import java.nio.ByteOrder;

import codec.ViewUtils;

import source.DataSource;

import imaging.BaseDecoder;
import imaging.FormatType;
import imaging.ImageFormat;

import decoding.DecodedImage;

/**
 * Registers the ICNS format; no decoder is created for it.
 */
public final class IcnsDecoder extends BaseDecoder {

    public static final String[] extensions;

    static {
        FormatRegistry.register("icns");
        ImageFormat format = ImageFormat.ICNS;
        format.getName();
        extensions = format.getExtensionArray();
    }

    public IcnsDecoder() {
        byteOrder = ByteOrder.BIG_ENDIAN;
    }

    @Override
    public final String[] getExtensions() {
        return extensions;
    }

    @Override
    public final FormatType[] getFormats() {
        return new FormatType[] {ImageFormat.ICNS};
    }

    @Override
    public final DecodedImage createDecoder(final DataSource dataSource,
                                            final ViewUtils viewUtils) {
        // Returns null for every source, so callers must check the result before using it.
        return null;
    }
}
