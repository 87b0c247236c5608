/*
 * Routes one OnTouchListener to four behaviours chosen by kind: delegate to a DragStartHelper,
 * fire an icon action on each finger lift, drag the main activity's browser menu down to dismiss
 * it, or hide a SearchView's keyboard.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.DragStartHelper;

import com.google.android.material.search.SearchView;
import com.fenrizo.gpt.MainActivity;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                return ((DragStartHelper) target).onTouch(v, event);
            case 1: {
                IconActionHandler fade = (IconActionHandler) target;
                // performAction sees tapArmed false when more than 300 ms passed since the
                // previous lift or the clock went backwards; within 300 ms it keeps the true left
                // by the earlier lift. Returning false lets the view still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final long now = SystemClock.uptimeMillis();
                    long delta = now - fade.lastTapTime;
                    if (delta < 0 || delta > 300L) {
                        fade.tapArmed = false;
                    }
                    fade.performAction();
                    fade.tapArmed = true;
                    fade.lastTapTime = SystemClock.uptimeMillis();
                }
                return false;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                ActionSpec[] items = MainActivity.hotSources;

                // While the panel is hidden every touch passes through untouched.
                if (activity.browserMenuPanel.getVisibility() != View.VISIBLE) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen Y is used because the panel itself moves, which would shift
                        // view-relative coordinates.
                        activity.menuDragOffset = event.getRawY();
                        activity.menuDragging = false;
                        activity.browserMenuPanel.animate().cancel();
                        return false;
                    case MotionEvent.ACTION_MOVE: {
                        float dy = event.getRawY() - activity.menuDragOffset;
                        // Dragging starts only after an 8 dp downward move, and the translation
                        // never goes below 0, so the panel cannot be pulled above its rest
                        // position.
                        if (!activity.menuDragging && dy > activity.dp(8)) {
                            activity.menuDragging = true;
                        }
                        if (activity.menuDragging) {
                            activity.browserMenuPanel.setTranslationY(Math.max(0f, dy));
                            // Once dragging, moves are consumed so underlying views do not also
                            // scroll.
                            return true;
                        }
                        return false;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (activity.menuDragging) {
                            float ty = activity.browserMenuPanel.getTranslationY();
                            activity.menuDragging = false;
                            // Example: released at 60 dp the menu hides, while at 40 dp it slides
                            // back to 0 in 120 ms.
                            if (ty >= activity.dp(56)) {
                                activity.hideBrowserMenu();
                            } else {
                                activity.browserMenuPanel.animate().translationY(0).setDuration(120).start();
                            }
                            return true;
                        }
                        return false;
                }
                return false;
            }
            default: {
                SearchView view = (SearchView) target;
                // Only with adjust-nothing input mode does a touch clear focus and hide the
                // keyboard; the touch is still passed on.
                if (view.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                    view.clearFocusAndHideKeyboard();
                }
                return false;
            }
        }
    }
}
