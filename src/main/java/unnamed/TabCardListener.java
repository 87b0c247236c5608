package unnamed;

import android.view.View;

import com.fenrizo.gpt.browser.BrowserTabsActivity;

/**
 * Kind 0 (the card) switches to the tab, kind 1 (the card's close button) closes it.
 */
public final class TabCardListener implements View.OnClickListener {
    public final BrowserTabsActivity activity;
    public final TabInfo tab;
    public final int kind;

    public TabCardListener(BrowserTabsActivity activity, TabInfo tab, int kind) {
        this.activity = activity;
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            activity.returnResult(tab);
        } else {
            activity.closeTab(tab);
        }
    }
}
