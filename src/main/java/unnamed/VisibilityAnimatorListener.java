/*
 * Acts as an animator listener with two behaviors, picked by which constructor set mode. Mode 0
 * toggles a plain View's visibility so it stays on screen for the whole animation. Mode 1 pins a
 * TabLabelHolder's fraction to the animation's start and end values, and at the end resets the
 * alpha, clipping and corner state that the animation changed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.search.SearchBar;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int mode;
    public final boolean visible;

    public VisibilityAnimatorListener(TabLabelHolder target, boolean visible) {
        // The TabLabelHolder constructor selects mode 1; the View constructor selects mode 0.
        this.mode = 1;
        this.target = target;
        this.visible = visible;
    }

    public VisibilityAnimatorListener(boolean visible, View target) {
        this.mode = 0;
        this.visible = visible;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                // When showing, the view becomes visible at the start; when hiding, it is hidden
                // only at the end, so it is visible throughout.
                if (visible) {
                    ((View) target).setVisibility(View.VISIBLE);


                }
                break;
            default:
                TabLabelHolder tabLabelHolder = (TabLabelHolder) target;
                // The start fraction is 0 when showing and 1 when hiding, and onAnimationEnd
                // applies the opposite value.
                TabLabelHolder.applyFraction(tabLabelHolder, visible ? 0f : 1f);
                break;
        }

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                if (!this.visible) {
                    ((View) target).setVisibility(View.INVISIBLE);
                }
                break;
            default:
                TabLabelHolder tabLabelHolder = (TabLabelHolder) target;
                View contentView = tabLabelHolder.contentView;
                TabLabelHolder.applyFraction(tabLabelHolder, this.visible ? 1f : 0f);
                // Restores full alpha and removes clipping so none of the animation's intermediate
                // values survive.
                contentView.setAlpha(1f);
                SearchBar searchBar = tabLabelHolder.searchBar;
                if (searchBar != null)
                    searchBar.getTextView().setAlpha(1f);

                contentView.setClipBounds(null);
                ClippableRoundedCornerLayout layout = tabLabelHolder.clippableLayout;
                // Resets the clippable layout's state to empty values and redraws it.
                layout.a=null;
                layout.b=new float[]{0,0,0,0,0,0,0,0};
                layout.invalidate();
                if (!this.visible) {
                    // The search helper's listener is dropped only after a hide animation.
                    tabLabelHolder.searchHelper.listener=null;
                }
                break;
        }
    }
}
