/*
 * Copies the system window insets into fields of the held BottomAppBar: the bottom one into s, the
 * left into u and the right into t, each only when the matching flag read from m, n or o_2 is
 * true. When a stored left or right value actually changes, it cancels d and c if they are set and
 * then calls l() and k(). A change in the bottom inset alone never triggers that step, and the
 * insets are returned as received.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Stores the system window insets on the {@code BottomAppBar} and lays it out again when the
 * left or right inset changes.
 */
public final class BottomAppBarInsetsListener implements InsetsCallback {

  public final BottomAppBar bottomAppBar;

  public BottomAppBarInsetsListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(
      View view,
      WindowInsetsCompat insets,
      PaddingSnapshot padding){
    BottomAppBar babToManipulate = bottomAppBar;
    boolean paddingBottomSystemWindowInsets = babToManipulate.m;
    boolean paddingLeftSystemWindowInsets = babToManipulate.n;
    boolean paddingRightSystemWindowInsets = babToManipulate.o_2;

    boolean leftInsetChanged = false;
    boolean rightInsetChanged = false;

    if (paddingBottomSystemWindowInsets) {
      babToManipulate.s = insets.getSystemWindowInsetBottom();
    }
    if (paddingLeftSystemWindowInsets) {
      // The comparison has to run before the assignment on the next line, or the old value would
      // already be overwritten and no change could be seen.
      leftInsetChanged = babToManipulate.u != insets.getSystemWindowInsetLeft();
      babToManipulate.u = insets.getSystemWindowInsetLeft();
    }
    if (paddingRightSystemWindowInsets) {
      rightInsetChanged = babToManipulate.t != insets.getSystemWindowInsetRight();
      babToManipulate.t = insets.getSystemWindowInsetRight();
    }

    if (leftInsetChanged || rightInsetChanged) {
      // cancel running animations before laying out again
      if (babToManipulate.d != null) {
        babToManipulate.d.cancel();
      }
      if (babToManipulate.c != null) {
        babToManipulate.c.cancel();
      }
      babToManipulate.l();
      babToManipulate.k();
    }
    return insets;
  }
}
