package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps a bottom sheet settling towards targetState, one animation frame at a time; each frame is
 * an ActionRunnable of kind 0.
 */
public final class SheetSettleTask {
    public BottomSheetBehavior sheet;
    public View view;
    public ViewDragHelper dragHelper;
    public boolean settling;
    public int targetState;
    private final ActionRunnable step = new ActionRunnable(0, this);

    public void settle(int targetState) {
        this.targetState = targetState;
        if (!this.settling) {
            ViewCompat.postOnAnimation(this.view, this.step);
            this.settling = true;
        }
    }
}
