package unnamed;

import android.view.View;

import com.fenrizo.gpt.browser.BrowserTabsActivity;

import java.util.ArrayList;

/**
 * Kind 0 (back) leaves the tab list without a result. Kind 1 (return) goes back to the active tab
 * of the shown mode: the tab the list was opened from, else the mode's first tab, else the
 * store's current tab.
 */
public final class TabActionListener implements View.OnClickListener {
    public final BrowserTabsActivity activity;
    public final int kind;

    public TabActionListener(BrowserTabsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        BrowserTabsActivity activity = this.activity;
        if (kind == 0) {
            activity.finish();
            return;
        }
        boolean incognito = activity.incognitoMode == 1;
        TabStore store = activity.tabManager;
        TabInfo tab = store.findTab(activity.activeTabId, incognito);
        if (tab == null) {
            ArrayList<TabInfo> tabs = store.loadTabs(incognito);
            tab = tabs.isEmpty() ? store.getCurrentTab() : tabs.get(0);
        }
        activity.returnResult(tab);
    }
}
