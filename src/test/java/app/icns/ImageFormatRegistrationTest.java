/*
 * Checks that the ICNS decoder reports the "icns" extension and its format type, and that the XPM
 * format reports "xpm". Both hand back null when asked for a decoder or reader, even when given
 * null arguments.
 */
package app.icns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.xpm.XpmFormat;
import imaging.FormatType;
import imaging.ImageFormat;

public class ImageFormatRegistrationTest {

    @Test
    public void icnsIsRegisteredButNotDecoded() {
        IcnsDecoder decoder = new IcnsDecoder();
        assertArrayEquals(new String[] {"icns"}, decoder.getExtensions());
        assertArrayEquals(new FormatType[] {ImageFormat.ICNS}, decoder.getFormats());
        assertNull(decoder.createDecoder(null, null));
    }

    @Test
    public void xpmExtensionsAreReadAfterItsTypeIsInitialised() {
        XpmFormat format = new XpmFormat();
        assertArrayEquals(new String[] {"xpm"}, format.getExtensions());
        assertNull(format.createReader(null, null));
    }
}
