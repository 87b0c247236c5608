package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * Plays animators in parallel and enforces a minimum total duration even when individual animators have no duration.
 */
public abstract class AnimatorSetHelper {
  /**
   * Example: (delay 100, duration 200) and (delay 0, duration 500) give a longest end of 500 ms.
   * This changes the caller's list: the filler animator is inserted at index 0.
   */
  public static void playTogetherAfterLongest(AnimatorSet animatorSet, ArrayList<Animator> animators) {
    int size = animators.size();
    long longestEnd = 0;
    for (int i = 0; i < size; i++) {
      Animator animator = animators.get(i);
      long start = animator.getStartDelay();
      long duration = animator.getDuration();
      long end = start + duration;
      longestEnd = Math.max(longestEnd, end);
    }
    // Force the longest spec of the animations by adding in a dummy animation with the correct duration.
    ValueAnimator animator = ValueAnimator.ofInt(0, 0);
    animator.setDuration(longestEnd);
    animators.add(0, animator);
    animatorSet.playTogether(animators);
  }
}
