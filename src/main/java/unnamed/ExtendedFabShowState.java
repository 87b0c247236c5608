/*
 * Show transition for an extended floating action button. It keeps the running animator in the
 * shared holder, sets the button's F field to 2 while showing and to 0 when finished, and decides
 * from visibility and F whether a new show should be cancelled.
 */
package unnamed;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.xuanjikeji.cllq.R;

/**
 * 显示 FloatingActionButton.
 */
public final class ExtendedFabShowState extends ShowState {

    public final ExtendedFloatingActionButton fab;

    @Override
    public void resetToVisible() {
        ExtendedFloatingActionButton view = this.fab;
        // A value of 0 is View.VISIBLE, and the button is also forced fully opaque and unscaled.
        view.setVisibility(0);
        view.setAlpha(1.0f);
        view.setScaleY(1.0f);
        view.setScaleX(1.0f);
    }

    @Override
    public boolean shouldCancel() {
        FloatProperty property = ExtendedFloatingActionButton.b0;
        ExtendedFloatingActionButton button = this.fab;
        // For a hidden button, cancel only when F is 2. For a visible button, cancel whenever F is
        // not 1.
        if (button.getVisibility() != 0) {
            return button.F == 2;
        }
        if (button.F != 1) {
            return true;
        }
        return false;
    }

    @Override
    public int getShowMotionSpecResId() {
        return R.animator.mtrl_extended_fab_show_motion_spec;
    }

    @Override
    public void onAnimationEnd() {
        this.holder.target = null;
        this.fab.F = 0;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        GdtAdListener video_listener = this.holder;
        // The stored animator is cancelled before the new one replaces it, so the holder tracks
        // only one animation at a time.
        Animator previous = (Animator) video_listener.target;
        if (previous != null) {
            previous.cancel();
        }
        video_listener.target = animator;
        ExtendedFloatingActionButton button = this.fab;
        button.setVisibility(0);
        button.F = 2;
    }

    public ExtendedFabShowState(ExtendedFloatingActionButton extendedFloatingActionButton, GdtAdListener gdtAdListener) {
        super(extendedFloatingActionButton, gdtAdListener);
        this.fab = extendedFloatingActionButton;
    }
}
