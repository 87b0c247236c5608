/*
 * Holds the constant state for a shape drawable, adding a RectF to the shared shape state.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectShapeState extends ShapeDrawableState {
    public final RectF boundsCornerSize;

    public RectShapeState(RectShapeState state) {
        super(state);
        // The copy shares the same RectF reference as the source state.
        boundsCornerSize = state.boundsCornerSize;
    }

    public RectShapeState(ShapeAppearanceModel shapeappearancemodel, RectF rectf) {
        super(shapeappearancemodel);
        boundsCornerSize = rectf;
    }

    @Override
    public final Drawable newDrawable() {
        RectShapeDrawable drawable = new RectShapeDrawable(this);
        // Sets the state on the new drawable and invalidates it, so it redraws with this state.
        drawable.drawableState = this;
        drawable.invalidateSelf();
        return drawable;
    }
}
