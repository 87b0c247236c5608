/*
 * Sets a view's padding to fixed base values plus, on each side whose flag is set, the system bar
 * inset. Padding is recomputed from the base values every time insets arrive, so repeated passes
 * never pile up. The insets are returned without being consumed, so dispatch carries on past this
 * view.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final boolean applyLeftInset;
    public final boolean applyTopInset;
    public final boolean applyRightInset;
    public final boolean applyBottomInset;

    /**
     * Arguments alternate between base padding and flag for each side, in left, top, right, bottom
     * order.
     */
    public InsetsPaddingListener(
            int paddingLeft,
            boolean applyLeftInset,
            int paddingTop,
            boolean applyTopInset,
            int paddingRight,
            boolean applyRightInset,
            int paddingBottom,
            boolean applyBottomInset) {
        super();
        this.paddingLeft = paddingLeft;
        this.applyLeftInset = applyLeftInset;
        this.paddingTop = paddingTop;
        this.applyTopInset = applyTopInset;
        this.paddingRight = paddingRight;
        this.applyRightInset = applyRightInset;
        this.paddingBottom = paddingBottom;
        this.applyBottomInset = applyBottomInset;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        final Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // For example, a base top of 16 with applyTopInset set and a 24-pixel status bar gives top
        // padding 40, and with the flag clear it stays 16.
        view.setPadding(
                paddingLeft + (applyLeftInset ? systemBarInsets.left : 0),
                paddingTop + (applyTopInset ? systemBarInsets.top : 0),
                paddingRight + (applyRightInset ? systemBarInsets.right : 0),
                paddingBottom + (applyBottomInset ? systemBarInsets.bottom : 0)
        );
        return insets;
    }
}
