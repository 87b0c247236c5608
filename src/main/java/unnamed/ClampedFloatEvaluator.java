/*
 * Animator evaluator that interpolates Float start and end values linearly and snaps any result
 * below 0.1 to zero.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ClampedFloatEvaluator implements TypeEvaluator {
    public final FloatEvaluator floatEvaluator = new FloatEvaluator();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Float startFloat = (Float) startValue;
        Float endFloat = (Float) endValue;
        float evaluatedValue = this.floatEvaluator.evaluate(fraction, startFloat, endFloat);
        // Negative results are snapped as well, e.g. start 1, end -1 at fraction 0.75 gives -0.5,
        // returned as 0.
        return evaluatedValue < 0.1F ? 0.0F : evaluatedValue;
    }
}
