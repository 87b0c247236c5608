/*
 * Applies window insets to a bottom sheet view, controlled by flags on its BottomSheetBehavior. It
 * writes inset values back into the behavior, turns system-bar insets into padding on top of a
 * base RelativePadding, and sets matching margins on the view's layout params. Only the behaviors
 * flags that are set take effect. The insets object is returned as received, not consumed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetInsetsListener implements InsetsCallback {
    public final boolean extendToBottom;
    public final BottomSheetBehavior behavior;

    public BottomSheetInsetsListener(BottomSheetBehavior bottomSheetBehavior, boolean extendToBottom) {
        this.behavior = bottomSheetBehavior;
        this.extendToBottom = extendToBottom;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, RelativePadding relativePadding) {
        Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets gestures = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // The behavior's w field always receives the top system-bar inset, whatever the flags are.
        bottomSheetBehavior.w = systemBars.top;
        boolean rtl = ViewUtils.e(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean applyBottomInset = bottomSheetBehavior.o;
        // When the behavior's o flag is set, the raw bottom window inset is stored in v and added
        // to the base bottom padding d.
        if (applyBottomInset) {
            int systemWindowInsetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
            bottomSheetBehavior.v = systemWindowInsetBottom;
            paddingBottom = relativePadding.d + systemWindowInsetBottom;
        }
        if (bottomSheetBehavior.p) {
            // Padding is rebuilt from the base RelativePadding plus the inset, not from the
            // current padding, so repeated inset passes do not stack. For example, base a of 16
            // with a left inset of 24 gives 40 on every pass. When ViewUtils.e returns true, the a
            // and c sides swap.
            paddingLeft = (rtl ? relativePadding.c : relativePadding.a) + systemBars.left;
        }
        if (bottomSheetBehavior.q) {
            paddingRight = (rtl ? relativePadding.a : relativePadding.c) + systemBars.right;
        }
        // The cast requires the parent to supply MarginLayoutParams; otherwise this throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean applyLeftMargin = bottomSheetBehavior.s;
        boolean leftChanged = false;
        if (applyLeftMargin) {
            int left = systemBars.left;
            if (marginLayoutParams.leftMargin != left) {
                marginLayoutParams.leftMargin = left;
                leftChanged = true;
            }
        }
        boolean rightChanged = leftChanged;
        if (bottomSheetBehavior.t) {
            int right = systemBars.right;
            if (marginLayoutParams.rightMargin != right) {
                marginLayoutParams.rightMargin = right;
                rightChanged = true;
            }
        }
        boolean marginsChanged = rightChanged;
        if (bottomSheetBehavior.u) {
            int top = systemBars.top;
            if (marginLayoutParams.topMargin != top) {
                marginLayoutParams.topMargin = top;
                marginsChanged = true;
            }
        }
        // The changed flag carries through each margin check, so a single setLayoutParams call
        // covers left, right and top. That call is skipped when no margin differs, which avoids a
        // needless relayout.
        if (marginsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept as it is; only left, right and bottom come from the insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.extendToBottom) {
            // The mandatory system-gesture bottom inset is stored in m only when extendToBottom
            // was requested at construction.
            bottomSheetBehavior.m = gestures.bottom;
        }
        // A() runs only when o or extendToBottom is set, the two paths that may have written v or
        // m.
        if (applyBottomInset || this.extendToBottom) {
            bottomSheetBehavior.A();
        }
        return windowInsetsCompat;
    }
}
