/*
 * One animator update listener serves many unrelated animations. The int type picks a branch, and
 * the branch casts the stored target to the class it expects. On each frame it copies the
 * animator's value or fraction into that target, as scale, alpha, translation, corner radii,
 * progress or scrim colour. There are ten numbered cases, and any other type falls to a default
 * ImageButton branch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

import java.util.ArrayList;

public final class AnimatorUpdateTask
    implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * Must match the runtime class of target, because each branch casts without checking, so a
     * mismatch throws ClassCastException on the first frame.
     */
    public final int type;
    public final Object target;

    public AnimatorUpdateTask(int i, Object obj)
    {
        type = i;
        target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        int type = this.type;
        int index = 0;
        Object target = this.target;
        switch (type)
        {
            case 0:
                {
                    com.google.android.material.slider.b slider = (com.google.android.material.slider.b) target;
                    float value = (Float) valueanimator.getAnimatedValue();
                    ArrayList labels = slider.l;
                    // Every element is cast to LayoutTracker and gets the same animated value as
                    // its scale on both axes.
                    int size = labels.size();
                    while (index < size)
                    {
                        Object item = labels.get(index);
                        index++;
                        LayoutTracker tracker = (LayoutTracker) item;
                        tracker.scaleX = value;
                        tracker.scaleY = value;
                        // Opacity is not the raw value: it goes through Easing.lerpRange with the
                        // bounds 0, 1, 0.19 and 1.
                        tracker.labelOpacity = Easing.lerpRange(0.0F, 1.0F, 0.19F, 1.0F, value);
                        tracker.invalidateSelf();
                    }
                    // Invalidates once, after all trackers are updated, so the slider redraws once
                    // per frame and not once per tracker.
                    slider.postInvalidateOnAnimation();
                    return;
                }
            case 1:
                {
                    EasedAnimation animation = (EasedAnimation) target;
                    // Reads the animated fraction, not the animated value, and passes it through
                    // the object's own interpolator, so the stored progress follows that
                    // interpolator and not the ValueAnimator's.
                    animation.state.progress = animation.interpolator.getInterpolation(animation.animator.getAnimatedFraction());
                    return;
                }
            case 2:
                ((DrawerLayout) target)
                        .setScrimColor(ColorUtils.setAlphaComponent(-1728053248,
                        Easing.lerp(ScrimConfig.startAlpha, 0, valueanimator.getAnimatedFraction())));
                return;
            case 3:
                {
                    BaseOverlay overlay = (FadeOverlay) target;
                    float value = (Float) valueanimator.getAnimatedValue();
                    overlay.contentView.setAlpha(value);
                    return;
                }
            case 4:
                ((View) target).setTranslationX((1.0F - valueanimator.getAnimatedFraction()) * -30.0F);
                return;
            case 5:
                {
                    IconFadeState state = (IconFadeState) target;
                    float value = (Float) valueanimator.getAnimatedValue();
                    // Scales the 0 to 1 float to Drawable's 0 to 255 alpha range with truncation,
                    // so 0.5 becomes 127. The float itself is also kept in iconAlpha.
                    state.icon.setAlpha((int) (255.0F * value));
                    state.iconAlpha = value;
                    return;
                }
            case 6:
                {
                    ClippableRoundedCornerLayout layout = (ClippableRoundedCornerLayout) target;
                    float[] radii = (float[]) valueanimator.getAnimatedValue();
                    layout.a(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom(), radii);
                    return;
                }
            case 7:
                ((DrawerArrowDrawable) target).setProgress((Float) valueanimator.getAnimatedValue());
                return;
            case 8:
                ((ProgressReceiver) target).onProgress((Float) valueanimator.getAnimatedValue());
                return;
            case 9:
                {
                    TabLabelHolder holder = (TabLabelHolder) target;
                    holder.actionView.setAlpha((Float) valueanimator.getAnimatedValue());
                    // Crossfade: the action view takes the value as alpha and the text takes its
                    // complement, so 0.25 gives the text 0.75.
                    holder.contentLayout.getTextView().setAlpha(1.0F - (Float) valueanimator.getAnimatedValue());
                    return;
                }
            default:
                ((ImageButton) target).setAlpha((Float) valueanimator.getAnimatedValue());
                return;
        }
    }
}
