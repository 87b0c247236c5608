/*
 * Groups path segments so they draw as one unit, each child using this group's own matrix rather
 * than the one passed to draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeDrawOperation extends PathSegment {
    public final ArrayList children;
    public final Matrix matrix;

    public CompositeDrawOperation(ArrayList children, Matrix matrix) {
        this.children = children;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, ShadowRenderState shadowRenderState, int i, Canvas canvas) {
        // Children draw in list order. An empty list draws nothing, and an element that is not a
        // PathSegment throws ClassCastException.
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((PathSegment) it.next()).draw(this.matrix, shadowRenderState, i, canvas);
        }
    }
}
