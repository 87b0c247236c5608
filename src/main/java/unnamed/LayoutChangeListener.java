/*
 * On each layout change of the observed view, records the view's screen x position into a
 * LayoutTracker. It also refreshes the tracker's visibleFrame with the window's visible display
 * frame.
 */
package unnamed;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final LayoutTracker target;

    public LayoutChangeListener(LayoutTracker target) {
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        LayoutTracker layoutTracker = this.target;
        layoutTracker.screenX = x;
        // visibleFrame must already hold a Rect, because the frame is written into it in place.
        view.getWindowVisibleDisplayFrame(layoutTracker.visibleFrame);
    }
}
