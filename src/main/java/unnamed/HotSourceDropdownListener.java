package unnamed;

import android.view.View;

/**
 * Set on the hot-source menu itself: a tap on the menu outside its items is taken here, so it
 * does not reach the hot list under the menu.
 */
public final class HotSourceDropdownListener implements View.OnClickListener {
    public HotSourceDropdownListener() {
    }

    @Override
    public void onClick(View v) {
        // Nothing to do: the items carry their own listeners.
    }
}
