/*
 * Checks calculateInSampleSize against a 1000 by 1000 target, using only the bounds set in the
 * options, with no image decoded.
 */
package app.capture.support;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    private static int sampleSize(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return ImageUtils.calculateInSampleSize(options, 1000, 1000);
    }

    @Test
    public void uploadIsScaledByPowersOfTwoUntilBothSidesFit() {
        // 4000 by 3000 halves to 2000 by 1500, which is still too large, then to 1000 by 750,
        // giving 4; 1200 by 900 fits after one halving; 1000 by 750 already fits.
        assertEquals(4, sampleSize(4000, 3000));
        assertEquals(2, sampleSize(1200, 900));
        assertEquals(1, sampleSize(1000, 750));
    }
}
