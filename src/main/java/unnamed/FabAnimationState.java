/*
 * Mutable holder pairing a floating action button with an active flag and an integer state,
 * starting false and 0.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimationState {

    public boolean active = false;
    public int state = 0;

    public final FloatingActionButton fab;

    public FabAnimationState(FloatingActionButton fab) {
        this.fab = fab;
    }
}
