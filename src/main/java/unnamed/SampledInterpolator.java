/*
 * Maps input from 0 to 1 onto evenly spaced samples, interpolating linearly between neighbours.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class SampledInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public SampledInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float v) {
        if(v >= 1) return 1;
        if(v <= 0) return 0;
        // Clamping to length minus 2 keeps pos+1 in range. For example, with 5 samples and v=0.6,
        // pos is 2 and the fraction is 0.4.
        int pos = Math.min((int)((values.length - 1) * v), values.length - 2);
        v -= pos * step;
        v /= step;
        return values[pos] + v * (values[pos+1] - values[pos]);
    }
}
