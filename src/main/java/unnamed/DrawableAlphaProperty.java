/*
 * An android.util.Property that reads and writes a Drawable's alpha as an Integer, so
 * property-based animators can drive it; DRAWABLE_ALPHA is the shared instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final DrawableAlphaProperty DRAWABLE_ALPHA =
            new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

    public DrawableAlphaProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Nullable
    @Override
    public Integer get(@NonNull Drawable drawable) {
        return drawable.getAlpha();
    }

    @Override
    public void set(@NonNull Drawable drawable, @NonNull Integer value) {
        // The Integer is unboxed for setAlpha, so a null value would throw.
        drawable.setAlpha(value);
    }
}
