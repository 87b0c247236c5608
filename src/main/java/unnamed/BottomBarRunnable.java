/*
 * Runnable that chooses one of two deferred UI updates by mode. Mode 0 passes an activity, offset
 * and flag to a splash bridge, then applies ActivityHelper with this class's name. Any other mode
 * sets an action menu view's X translation to the value the bottom app bar computes. Owner and
 * view are stored untyped and cast in run, so the caller must pair them with the mode.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarRunnable implements Runnable {
    public final int mode;

    public final Object owner;
    public final KeyEvent.Callback view;

    public final int offset;
    public final boolean flag;

    public BottomBarRunnable(Object owner, KeyEvent.Callback view, int offset, boolean flag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.offset = offset;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int offset;
        boolean flag;
        switch (this.mode) {
            default:
                flag = this.flag;
                offset = this.offset;
                BottomAppBar bottomAppBar = (BottomAppBar) this.owner;
                ActionMenuView actionMenuView = (ActionMenuView) this.view;
                // The offset and flag go unchanged to the bar, and its result is used directly as
                // the new translation.
                actionMenuView.setTranslationX(bottomAppBar.getActionMenuViewTranslationX(actionMenuView, offset, flag));
                return;
            case 0:
                GdtSplashBridge gdtSplashBridge = (GdtSplashBridge) this.owner;
                Activity activity = (Activity) this.view;
                offset = this.offset;
                flag = this.flag;
                gdtSplashBridge.updateActivity(activity, offset, flag);
                ActivityHelper.apply(activity, BottomBarRunnable.class.getName());
                return;
        }
    }
}
