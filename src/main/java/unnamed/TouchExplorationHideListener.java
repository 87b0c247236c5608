/*
 * Listens for changes to accessibility touch exploration and, when it is enabled, calls a method
 * on one of two Material hide-on-scroll behaviors for the stored view. type picks the behavior: 0
 * selects HideBottomViewOnScrollBehavior and any other value HideViewOnScrollBehavior.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationHideListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int type;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    public TouchExplorationHideListener(CoordinatorLayout.Behavior behavior, View view, int type) {
        this.type = type;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.type) {
            case 0:
                HideBottomViewOnScrollBehavior bottomBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                // Acts only when exploration turns on and the behavior's field j equals 1; turning
                // it off does nothing.
                if (enabled && bottomBehavior.j == 1) {
                    bottomBehavior.e(view);
                }
                break;
            default:
                HideViewOnScrollBehavior hideBehavior = (HideViewOnScrollBehavior) this.behavior;
                // Same pattern, except field d must also be true and the field checked is k.
                if (hideBehavior.d && enabled && hideBehavior.k == 1) {
                    hideBehavior.f(view);
                }
        }
        
    }
}
