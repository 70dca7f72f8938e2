/*
 * Maps an input fraction to an output by linear interpolation over an evenly spaced table of
 * samples given by a subclass, with inputs outside 0 to 1 clamped to 0 or 1.
 */
package app.interpolator;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator
{
    public final float step;

    public final float[] values;

    public LookupInterpolator(final float[] values)
    {
        this.values = values;
        this.step = 1.0F / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input)
    {
        if (input >= 1) return 1;
        if (input <= 0) return 0;

        float[] values = this.values;
        // pos is the table segment that holds input, capped at length minus 2 so pos+1 stays in
        // range; with 5 values, input 0.6 gives pos 2, factor 0.5, and a result 40% of the way
        // from values[2] to values[3].
        int pos = Math.min((int) ((values.length - 1) * input), values.length - 2);

        float step = this.step;
        float[] array = this.values;
        float factor = pos * step;
        return array[pos] + (array[pos + 1] - array[pos]) * ((input - factor) / step);
    }
}
