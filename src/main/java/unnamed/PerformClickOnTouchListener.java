/*
 * Touch listener that consumes every event; modes 0 and 1 do nothing else, while any other mode
 * calls performClick on the view when the action is 1, which is MotionEvent.ACTION_UP.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class PerformClickOnTouchListener implements View.OnTouchListener {

    public final int mode;

    public PerformClickOnTouchListener(int type) {
        this.mode = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Mode 2, mode 3 and every other value outside 0 and 1 behave the same way.
		if (mode != 0 && mode != 1) {
            if (mode == 2) {
                if (motionEvent.getAction() == 1) {
                    view.performClick();
                }

                return true;
            } else if (mode == 3) {
                if (motionEvent.getAction() == 1) {
                    view.performClick();
                }

                return true;
            } else {
                if (motionEvent.getAction() == 1) {
                    view.performClick();
                }

                return true;
            }
        } else {
            return true;
        }
    }
}
