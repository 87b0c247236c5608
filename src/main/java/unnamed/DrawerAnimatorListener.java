/*
 * Finishes one of two kinds of animation, chosen by mode. For mode 0 it shuts a drawer once its
 * animation ends. For the other modes it sets and clears the circular reveal overlay drawable on a
 * Revealable target.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class DrawerAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    public final Object argument;

    public DrawerAnimatorListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Mode 0 expects a DrawerLayout target and a NavigationView argument; every other mode is
        // handled as the reveal case here.
        int mode = this.mode;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (mode) {
            // The drawer is closed without its own animation, and the scrim is reset to a fixed
            // color.
            case 0:
                ((DrawerLayout) obj2).closeDrawer((NavigationView) obj, false);
                ((DrawerLayout) obj2).setScrimColor(-1728053248);
                return;
            default:
                ((Revealable) obj2).setCircularRevealOverlayDrawable(null);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            // Only mode 1 sets the overlay at the start, and the end clears it, so it is shown
            // just while the animation runs.
            case 1:
                ((Revealable) this.target).setCircularRevealOverlayDrawable((Drawable) this.argument);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
