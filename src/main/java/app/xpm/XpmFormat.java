/*
 * Describes XPM as a format, giving its file extensions and kind but supplying no reader.
 */
package app.xpm;

import codec.ViewUtils;

import formats.BaseFormat;
import formats.FormatKind;
import formats.FormatType;

import readers.FormatReader;

import source.DataSource;

public final class XpmFormat extends BaseFormat
{
    public static final String[]            extensions;

    /**
     * Extensions are fetched once when the class loads, after FormatType.XPM is initialized;
     * getExtensions returns that same shared array on every call.
     */
    static
    {
        FormatType type = FormatType.XPM;
        type.initialize();
        extensions = type.getExtensions();
    }

    @Override
    public final String[] getExtensions()
    {
        return extensions;
    }

    @Override
    public final FormatKind[] getTypes()
    {
        return new FormatKind[]
            {
                FormatType.XPM
            };
    }

    // XPM images are recognised but not read
    @Override
    public final FormatReader createReader(final DataSource input, final ViewUtils options)
    {
        return null;
    }
}
