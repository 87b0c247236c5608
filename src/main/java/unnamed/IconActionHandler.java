package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

/**
 * The dropdown end icon of a text field: a tap opens or closes the dropdown (ClickDispatcher kind
 * 3, TouchDispatcher kind 1). A tap within 300 ms of the last one (tapArmed) only disarms.
 */
public final class IconActionHandler {
    public AutoCompleteTextView textView;
    public long lastTapTime = Long.MAX_VALUE;
    public boolean tapArmed;
    public boolean expanded;

    public void performAction() {
        if (textView == null) {
            return;
        }
        long activeFor = SystemClock.uptimeMillis() - lastTapTime;
        if (activeFor < 0 || activeFor > 300L) {
            tapArmed = false;
        }
        if (tapArmed) {
            tapArmed = false;
            return;
        }
        expanded = !expanded;
        if (expanded) {
            textView.requestFocus();
            textView.showDropDown();
        } else {
            textView.dismissDropDown();
        }
    }
}
