/*
 * Animatable float property for one corner size of a shape state, chosen by its index in the
 * cornerSizes array. Setting a new value updates the array, notifies a linked MaterialButton, then
 * redraws the shape.
 */
package unnamed;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.google.android.material.button.MaterialButton;

public final class CornerSizeProperty extends FloatPropertyCompat {
    public final int index;

    @Override
    public final float getValue(Object obj) {
        float[] cornerSizes = ((ShapePathState) obj).cornerSizes;
        // A null array makes get read 0 and set do nothing. The index must be within the array's
        // length.
        return cornerSizes != null ? cornerSizes[this.index] : 0.0f;
    }

    @Override
    public final void setValue(Object obj, float f) {
        ShapePathState shapePathState = (ShapePathState) obj;
        float[] cornerSizes = shapePathState.cornerSizes;
        // Exact float comparison skips a value equal to the stored one, so no listener call or
        // redraw happens.
        if (cornerSizes == null || cornerSizes[this.index] == f) {
            return;
        }
        cornerSizes[this.index] = f;
        CornerSizeListener listener = shapePathState.cornerSizeListener;
        if (listener != null) {
            float cornerSize = shapePathState.currentCornerSize();
            // The listener must be a TargetedCallback whose target is a MaterialButton, or this
            // cast throws.
            MaterialButton materialButton = (MaterialButton) ((TargetedCallback) listener).target;
            // Truncates 11% of the current corner size, so 20 becomes 2.2 and then 2. The button
            // is only touched when this number changes.
            int shift = (int) (0.11f * cornerSize);
            if (materialButton.u != shift) {
                materialButton.u = shift;
                materialButton.j();
                materialButton.invalidate();
            }
        }
        shapePathState.invalidateSelf();
    }

    public CornerSizeProperty(int i) {
        super(EnumValues.concat(i, "cornerSizeAtIndex"));
        this.index = i;
    }
}
