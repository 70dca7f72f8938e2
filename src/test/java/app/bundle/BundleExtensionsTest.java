/*
 * Checks that the Bundle helpers putSize, putSizeF and putBinder store their values under the
 * given keys, by reading each one back with Bundle's own getters.
 */
package app.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleExtensionsTest {

    @Test
    public void putsSizesAndBindersUnderTheirKeys() {
        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        BundleSizeKtKt.putSize(bundle, "size", new Size(4, 3));
        BundleSizeKtKt.putSizeF(bundle, "sizeF", new SizeF(1.5f, 2f));
        BundleBinderKtKt.putBinder(bundle, "binder", binder);
        assertEquals(new Size(4, 3), bundle.getSize("size"));
        assertEquals(new SizeF(1.5f, 2f), bundle.getSizeF("sizeF"));
        // assertSame rather than assertEquals, because the binder must come back as the same
        // object.
        assertSame(binder, bundle.getBinder("binder"));
    }
}
