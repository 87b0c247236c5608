/*
 * A ThemedViewBase subclass that passes all four constructor arguments to its base. It adds public
 * shadow and padding fields, which the constructor leaves at false and 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class ThemedView extends ThemedViewBase {
    public boolean hasShadow;
    public int paddingBottom;
    public int paddingEnd;
    public int paddingStart;
    public int paddingTop;

    public ThemedView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
