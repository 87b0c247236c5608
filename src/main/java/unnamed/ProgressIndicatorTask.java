/*
 * Runnable for a progress indicator. Depending on step, it either makes the indicator visible or
 * starts hiding it.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ProgressIndicatorTask implements Runnable {
    public final int step;
    public final BaseProgressIndicator indicator;

    public ProgressIndicatorTask(BaseProgressIndicator baseProgressIndicator, int i) {
        this.step = i;
        this.indicator = baseProgressIndicator;
    }

    @Override
    public final void run() {
        BaseProgressIndicator baseProgressIndicator;
        switch (this.step) {
            // Step 0 sets the view to 0 (VISIBLE) at once.
            case 0: {
                baseProgressIndicator = this.indicator;
                int i = BaseProgressIndicator.m;
                int delay = baseProgressIndicator.d;
                if (delay > 0) {
                    SystemClock.uptimeMillis();
                }
                baseProgressIndicator.setVisibility(0);
                return;
            }
            // Any other step calls changeVisibility(false, false, true) on the current drawable.
            // It then sets the view to 4 (INVISIBLE) only if neither the progress drawable nor the
            // indeterminate drawable exists and is visible.
            default: {
                baseProgressIndicator = this.indicator;
                int i = BaseProgressIndicator.m;
                ((IndicatorDrawable) baseProgressIndicator.getCurrentDrawable()).changeVisibility(false, false, true);
                // Either drawable being non-null and still visible leaves the view unchanged. For
                // example, a null progress drawable with a visible indeterminate drawable returns
                // without any change.
                if (baseProgressIndicator.getProgressDrawable() == null || !baseProgressIndicator.getProgressDrawable().isVisible()) {
                    if (baseProgressIndicator.getIndeterminateDrawable() == null || !baseProgressIndicator.getIndeterminateDrawable().isVisible()) {
                        baseProgressIndicator.setVisibility(4);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
