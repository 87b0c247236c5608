/*
 * Offsets a view so that its top sits targetTop below layoutTop and its left returns to
 * layoutLeft. For example, with layoutTop 100, a current top of 130 and targetTop 20, it shifts
 * the view by -10, so the top becomes 120.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
    public int layoutTop;
    public int layoutLeft;
    public int targetTop;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        int top = view.getTop();
        ViewCompat.offsetTopAndBottom(view, targetTop - (top - layoutTop));
        int left = view.getLeft();
        ViewCompat.offsetLeftAndRight(view, 0 - (left - layoutLeft));
    }

    /**
     * Applies offsets only when the target changes, and the return value tells whether it changed.
     */
    public final boolean setTargetTop(int i) {
        if (targetTop != i) {
            targetTop = i;
            applyOffsets();
            return true;
        } else {
            return false;
        }
    }
}
