/*
 * Runs one of three view actions chosen by type. Type 0 requests a new layout. Type 1 requests
 * focus, then posts a type 2 runner to the same view. Any other value shows the soft keyboard for
 * the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewRunnable implements Runnable {
    public final int type;

    public final View view;

    public ViewRunnable(View view, int i) {
        this.type = i;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.type;
        View view = this.view;
        switch (i) {
            case 0:
                int i2 = BottomAppBar.x;
                view.requestLayout();
                return;
            case 1:
                view.requestFocus();
                // The keyboard request is posted so that it runs on a later pass of the view's
                // message queue, after focus has been taken.
                view.post(new ViewRunnable(view, 2));
                return;
            default:
                // Flag value 1 is InputMethodManager.SHOW_IMPLICIT.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
        }
    }
}
