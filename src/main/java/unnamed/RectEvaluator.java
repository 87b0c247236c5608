/*
 * Interpolates between two Rects edge by edge into a single Rect that it reuses.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    /**
     * Every evaluate call overwrites and returns this same instance, so a caller must copy any
     * result it keeps.
     */
    public final Rect resultRect;

    public RectEvaluator(Rect rect) {
        this.resultRect = rect;
    }

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        int left = start.left;
        // Each edge is start + (int)((end - start) * f), truncated toward zero. For example, left
        // moving from 0 to 10 at f = 0.55 gives 5.
        int newLeft = ((int) ((end.left - left) * f)) + left;
        int top = start.top;
        int newTop = ((int) ((end.top - top) * f)) + top;
        int right = start.right;
        int newRight = ((int) ((end.right - right) * f)) + right;
        int bottom = start.bottom;
        int newBottom = ((int) (f * (end.bottom - bottom))) + bottom;
        Rect result = this.resultRect;
        result.set(newLeft, newTop, newRight, newBottom);
        return result;
    }
}
