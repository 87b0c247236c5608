/*
 * Abstract base for shape animators. Subclasses supply rectangle and path interpolation, offset
 * bounds, depth, size and count queries, and the moving or offsetting of views. The only shared
 * state is an int kind, fixed at construction and never changed.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public abstract class ShapeAnimator {
    public final int kind;

    public ShapeAnimator(int kind) {
        this.kind = kind;
    }

    public abstract void interpolate(RectF rect, RectF bounds, RectF other);

    public abstract RectF getOffsetBounds(float left, float top, float right, float bottom);

    public abstract int getDepth();

    public abstract int getMaxSize();

    public abstract int getMinSize();

    public abstract int getPathCount();

    public abstract int getSizeCount();

    public abstract void applyToView(View view, int start, int end);

    public abstract void interpolatePath(RectF rect, RectF bounds, RectF other);

    public abstract void offsetView(View view, Rect rect, float offset, float fraction);
}
