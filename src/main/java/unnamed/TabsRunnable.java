/*
 * Runs one of several actions on a browser tabs activity, chosen by an integer code.
 */
package unnamed;

import com.fenrizo.gpt.browser.BrowserTabsActivity;

import java.util.ArrayList;

public final class TabsRunnable implements Runnable {

    public final int action;

    public final BrowserTabsActivity activity;


    public TabsRunnable(BrowserTabsActivity activity, int action) {

        this.action = action;

        this.activity = activity;
    }


    @Override
    public void run() {

        // UI refresh
        if (action == 0 || action == 1) {

            // Actions 0 and 1 store that value as the incognito mode, where 1 is read as incognito
            // below, and then refresh the UI.
            activity.incognitoMode = action;

            activity.refreshUi();

            return;
        }

        if (action == 2) {

            boolean incognito = activity.incognitoMode == 1;

            // Action 2 creates a tab in the current mode and hands it back as the result.
            activity.returnResult(activity.tabManager.createTab(incognito));

            return;
        }

        // Any other code closes the active tab, or else the first loaded tab in the current mode,
        // and does nothing if there are no tabs.
        boolean incognito = activity.incognitoMode == 1;

        TabInfo tab = activity.tabManager.findTab(activity.activeTabId, incognito);

        if (tab == null) {

            ArrayList<TabInfo> list = activity.tabManager.loadTabs(incognito);

            if (list.isEmpty()) {

                return;
            }

            tab = list.get(0);
        }

        activity.closeTab(tab);
    }
}
