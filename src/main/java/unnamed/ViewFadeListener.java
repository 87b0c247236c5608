/*
 * Animator listener for swapping two text views. At the start the incoming view becomes visible at
 * zero alpha. At the end the owner's n is set to the target state and its l cleared, the outgoing
 * view is hidden, and the incoming view is left at full opacity with no translation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class ViewFadeListener extends AnimatorListenerAdapter {
    public final TextView hideView;
    public final TextView showView;
    public final int mode;
    public final lk owner;
    public final int state;

    public ViewFadeListener(lk owner, int state, TextView hideView, int mode, TextView showView) {
        this.owner = owner;
        this.state = state;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        TextView shown = this.showView;
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
            shown.setAlpha(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The owner is updated first, so this happens even when either view is null.
        this.owner.n = this.state;
        this.owner.l = null;
        TextView hidden = this.hideView;
        if (hidden != null) {
            hidden.setVisibility(View.INVISIBLE);
            // In mode 1 the owner's r view also has its text cleared, but only when a view was
            // hidden.
            if (this.mode == 1) {
                TextView errorView = this.owner.r;
                if (errorView != null) {
                    CharSequence emptyText = null;
                    errorView.setText(emptyText);
                }
            }
        }

        TextView shown = this.showView;
        if (shown != null) {
            // Sets final values explicitly, so the view ends fully shown even if the animation was
            // cancelled partway.
            shown.setTranslationY(0.0f);
            shown.setAlpha(1.0f);
        }
    }
}
