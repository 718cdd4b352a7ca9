/*
 * Linearly interpolates Integer values; fraction 0.5 from 0 to 5 gives 2.5, which is cast down to
 * 2.
 */
package unnamed;

public class IntegerEvaluator implements ValueEvaluator
{
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return this.evaluateInteger(fraction, (Integer) startValue, (Integer) endValue);
    }

    public Integer evaluateInteger(float progress, Integer start, Integer end) {
        return (int) (start + progress * (end - start));
    }
}
