/*
 * Animates a TextView's horizontal scale between two scenes. The start and end capture passes each
 * store getScaleX under one key. createAnimator then builds a float animator between the two
 * values, and a TaggedUpdateListener of kind 5 on the end view applies each update.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public final class TextScaleTransition extends Transition {
    private static final String PROPNAME_SCALE = "android:textscale:scale";

    public TextScaleTransition() {
        // Don't need to do anything here
    }

    private void captureValues(@NonNull TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            TextView textview = (TextView) view;
            // Only TextViews get an entry, so for other views the values map has no scale key.
            transitionValues.values.put(PROPNAME_SCALE, textview.getScaleX());
        }
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(
            @NonNull ViewGroup sceneRoot,
            @Nullable TransitionValues startValues,
            @Nullable TransitionValues endValues) {

        // Both scenes must hold a TextView, so a view that only appears or only disappears, with
        // one side null, gets no animator.
        if (startValues != null &&
                endValues != null &&
                startValues.view instanceof TextView &&
                endValues.view instanceof TextView) {

            TextView view = (TextView) endValues.view;
            Map<String, Object> startValuesMap = startValues.values;
            Map<String, Object> endValuesMap = endValues.values;

            // A missing value counts as 1, unscaled; with no start entry and an end of 1.5, the
            // animation runs from 1 to 1.5.
            float startSize = startValuesMap.get(PROPNAME_SCALE) != null ?
                    (float) startValuesMap.get(PROPNAME_SCALE) : 1;
            float endSize = endValuesMap.get(PROPNAME_SCALE) != null ?
                    (float) endValuesMap.get(PROPNAME_SCALE) : 1;

            // Only calculate the animation if there is an animation for it
            if (startSize != endSize) {

                ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);

                animator.addUpdateListener(new TaggedUpdateListener(5, view));
                return animator;
            }
        }

        // Returning null tells the transition framework there is nothing to animate for this view.
        return null;
    }
}
