package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Blank filler for the second cell of a tab row with a single card, so the lone card keeps half
 * the row.
 */
public final class EmptySlotView extends View {

    public EmptySlotView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }
}
