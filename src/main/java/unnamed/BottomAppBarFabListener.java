/*
 * Shifts a floating action button sideways to the offset the bottom app bar gives for the stored
 * alignment mode. It then calls the button's l method with a new FabVisibilityCallback and true.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends FabAnimationListener {
  public final BottomAppBar bottomAppBar;
  public final int alignmentMode;

  public BottomAppBarFabListener(BottomAppBar bottomAppBar, int alignmentMode) {
    this.bottomAppBar = bottomAppBar;
    this.alignmentMode = alignmentMode;
  }

  @Override
  public void translateFab(FloatingActionButton fab) {
    float translateX = this.bottomAppBar.h(this.alignmentMode);
    fab.setTranslationX(translateX);
    fab.l(new FabVisibilityCallback(), true);
  }
}
