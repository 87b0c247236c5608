/*
 * Exposes one float value for dynamic animations on one of three object kinds, chosen by target.
 * Target 0 scales a progress indicator's fraction to the range 0 to 10000, and its setter also
 * drives a lazily built toggle animator. Target 1 reads and writes an indicator's morph fraction,
 * and any other target delegates to static MaterialButton helpers.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.google.android.material.button.MaterialButton;
import com.xuanjikeji.cllq.R;

public final class MultiTargetFloatProperty extends FloatPropertyCompat {
    public final int target;

    public MultiTargetFloatProperty(String name, int target) {
        super(name);
        this.target = target;
    }

    @Override
    public final float getValue(Object obj) {
        switch (this.target) {
            case 0:
                // Scales a fraction to animation units, e.g. 0.25 becomes 2500; setValue divides
                // by the same 10000.
                return ((ProgressAnimationHolder) obj).indicator.progressFraction * 10000.0f;
            case 1:
                return ((IndicatorController) obj).morphFraction;
            default:
                return MaterialButton.b((MaterialButton) obj);
        }
    }

    @Override
    public final void setValue(Object obj, float value) {
        switch (this.target) {
            case 0:
                ProgressAnimationHolder holder = (ProgressAnimationHolder) obj;
                holder.indicator.progressFraction = value / 10000.0f;
                holder.invalidateSelf();
                int intValue = (int) value;
                if (holder.spec.isAnimationEnabled(true)) {
                    Context context = holder.context;
                    // The animator and both interpolators are built once on first use and reused
                    // afterwards; the animator runs from 0 to 1 over 500 ms.
                    if (holder.toggleAnimator == null) {
                        LinearInterpolator linearInterpolator = Easing.linear;
                        holder.enterInterpolator = MessageFormatter.resolveInterpolator(context, R.attr.motionEasingStandardInterpolator, linearInterpolator);
                        holder.exitInterpolator = MessageFormatter.resolveInterpolator(context, R.attr.motionEasingEmphasizedAccelerateInterpolator, linearInterpolator);
                        ValueAnimator valueAnimator = new ValueAnimator();
                        holder.toggleAnimator = valueAnimator;
                        valueAnimator.setDuration(500L);
                        holder.toggleAnimator.setFloatValues(new float[]{0.0f, 1.0f});
                        holder.toggleAnimator.setInterpolator(null);
                        holder.toggleAnimator.addUpdateListener(new AnimatorUpdateTask(1, holder));
                    }
                    // Fully toggled only inside the middle of the progress range
                    float f3 = ((float) intValue) >= 1000.0f && ((float) intValue) <= 9000.0f ? 1.0f : 0.0f;
                    float f4 = holder.targetToggle;
                    ValueAnimator valueAnimator2 = holder.toggleAnimator;
                    // A new target cancels any running animation, then plays forward with the
                    // enter interpolator toward 1 or in reverse with the exit interpolator toward
                    // 0.
                    if (f3 != f4) {
                        if (valueAnimator2.isRunning()) {
                            holder.toggleAnimator.cancel();
                        }
                        holder.targetToggle = f3;
                        if (f3 == 1.0f) {
                            holder.activeInterpolator = holder.enterInterpolator;
                            holder.toggleAnimator.start();
                            return;
                        } else {
                            holder.activeInterpolator = holder.exitInterpolator;
                            holder.toggleAnimator.reverse();
                            return;
                        }
                    } else if (!valueAnimator2.isRunning()) {
                        holder.indicator.toggleFraction = f3;
                        holder.invalidateSelf();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                ((IndicatorController) obj).setMorphFraction(value);
                return;
            default:
                MaterialButton.c((MaterialButton) obj, value);
                return;
        }
    }
}
