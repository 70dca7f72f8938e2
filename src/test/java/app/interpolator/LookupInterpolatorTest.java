/*
 * Checks a five-sample lookup curve between two samples and at its clamped ends; the empty braces
 * make an anonymous subclass.
 */
package app.interpolator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LookupInterpolatorTest {

    private final LookupInterpolator interpolator = new LookupInterpolator(new float[] {0f, 0.2f, 0.8f, 0.9f, 0.5f}) { };

    @Test
    public void interpolatesBetweenTheTwoNearestSamples() {
        // Five samples span four steps of 0.25, so 0.6 falls at step 2.4: between samples 0.8 and
        // 0.9, 0.4 of the way along, giving 0.84.
        assertEquals(0.8f + (0.9f - 0.8f) * 0.4f, interpolator.getInterpolation(0.6f), 1e-5f);
    }

    @Test
    public void clampsTheEndsToZeroAndOne() {
        assertEquals(1f, interpolator.getInterpolation(1f), 0f);
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
    }
}
