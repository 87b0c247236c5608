/*
 * Runs one of a set of browser UI actions on the main activity, chosen by the integer id given at
 * construction, so one Runnable class can serve many buttons and menu entries. Each run() switches
 * on that id and acts through MainActivity's flags and methods: search-history and bookmark
 * panels, tabs, bookmarks, settings, fixed sites, refresh, and incognito mode. Entries from the
 * browser menu close that menu before acting. The runnable keeps no state beyond the id and the
 * activity, so running the same instance again repeats its action.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenrizo.gpt.MainActivity;
import com.fenrizo.gpt.settings.SettingsActivity;
import com.xuanjikeji.cllq.R;

import java.util.ArrayList;

public final class MenuActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 to 25 each have their own case, and any other value,
     * negatives included, falls to the default bookmark behaviour.
     */
    public final int actionId;
    public final MainActivity activity;

    public MenuActionRunnable(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                // Cleared before showSearchPanel runs, so that call sees history as collapsed.
                activity.searchHistoryExpanded = false;
                activity.showSearchPanel();
                break;
            case 1:
                AdContextHolder searchHistoryStore = activity.searchHistoryStore;
                // The confirm dialog appears only when stored entries of type "search" exist. With
                // a null store or an empty list this action does nothing.
                if (searchHistoryStore != null && searchHistoryStore.listByType("search").size() != 0) {
                    Dialog dialog = new Dialog(activity);
                    // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
                    // setContentView.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_search_history_clear_confirm);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.findViewById(R.id.searchHistoryClearCancel).setOnClickListener(new DialogDismissListener2(dialog, 1));
                    dialog.findViewById(R.id.searchHistoryClearConfirm).setOnClickListener(new HistoryClearClickListener(activity, dialog, 4));
                    dialog.show();
                    // Attributes are applied after show(). If getWindow returns null, the dialog
                    // keeps its default size and placement.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // FLAG_DIM_BEHIND makes the dimAmount set below take effect.
                        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        WindowManager.LayoutParams p = window.getAttributes();
                        // Width is the screen width less activity.dp(40). For example, a
                        // 1080-pixel screen where dp(40) returns 120 gives 960.
                        p.width = activity.getResources().getDisplayMetrics().widthPixels - activity.dp(40);
                        // The height follows the layout.
                        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        // The dialog sits bottom-centre, raised by y.
                        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        p.y = activity.dp(34);
                        // Dims the activity behind the dialog to 55 percent.
                        p.dimAmount = 0.55f;
                        window.setAttributes(p);
                    }
                }
                break;
            case 2:
                // Opens the bookmark/history screen at index 0. Cases 10 and 11 do the same from
                // the menu, with indexes 0 and 1.
                activity.openBookmarkHistory(0);
                break;
            case 3:
                // Leaves delete mode and re-renders so the list matches the flag. Case 4 does the
                // same for expansion.
                activity.searchHistoryDeleteMode = false;
                activity.renderSearchHistory();
                break;
            case 4:
                activity.searchHistoryExpanded = true;
                activity.renderSearchHistory();
                break;
            case 5:
                activity.openTabs();
                break;
            case 6:
                // Cases 6, 8, 16 and 17, and their repeats 18, 21, 19 and 22, each load a fixed
                // site through navigateTo.
                activity.navigateTo("https://www.douyin.com/");
                break;
            case 7:
                activity.hideBrowserMenu();
                activity.refreshPage();
                break;
            case 8:
                activity.navigateTo("https://www.baidu.com/");
                break;
            case 9:
                activity.hideBrowserMenu();
                // Stops any page load before showing the home view, so loading does not carry on
                // behind it.
                activity.browserWebView.stopLoading();
                activity.showHome();
                break;
            case 10:
                activity.hideBrowserMenu();
                activity.openBookmarkHistory(0);
                break;
            case 11:
                activity.hideBrowserMenu();
                activity.openBookmarkHistory(1);
                break;
            case 12:
                activity.hideBrowserMenu();
                activity.openTabs();
                break;
            case 13:
                activity.hideBrowserMenu();
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 14:
                activity.hideBrowserMenu();
                String title = "";
                // The title falls back to currentUrl when the WebView has none. Off an HTTP page
                // both title and URL are empty, so the dialog opens blank, as in case 20.
                if (activity.isHttpPageShowing()) {
                    String t = activity.browserWebView.getTitle();
                    title = TextUtils.isEmpty(t) ? activity.currentUrl : t;
                }
                activity.showBookmarkEditDialog(title, activity.isHttpPageShowing() ? activity.currentUrl : "");
                break;
            case 15:
                activity.hideBrowserMenu();
                // Exiting incognito discards the WebView history, the static incognito tab list
                // and the incognito active id, then restores a regular tab.
                if (activity.incognito) {
                    activity.browserWebView.stopLoading();
                    activity.browserWebView.clearHistory();
                    TabStore tabStore = activity.tabStore;
                    TabStore.incognitoTabs.clear();
                    TabStore.incognitoActiveId = "";
                    // Prefers the regular tab saved under "active_id". If that tab is gone, the
                    // first stored regular tab becomes active. If none are stored, a new regular
                    // tab is created.
                    TabInfo target = tabStore.findTab(tabStore.prefs.getString("active_id", ""), false);
                    if (target == null) {
                        ArrayList<TabInfo> regular = tabStore.loadTabs(false);
                        if (!regular.isEmpty()) {
                            tabStore.setActiveTab(regular.get(0).id, false);
                            target = regular.get(0);
                        } else {
                            target = tabStore.createTab(false);
                        }
                    } else {
                        tabStore.setActiveTab(target.id, false);
                    }
                    activity.switchToTab(target);
                    activity.applyIncognitoState();
                    Toast.makeText(activity, "已退出无痕模式", Toast.LENGTH_SHORT).show();
                } else {
                    // Entering incognito saves the current tab's state before switching away to a
                    // new tab created with true.
                    activity.saveActiveTabState();
                    activity.switchToTab(activity.tabStore.createTab(true));
                    activity.applyIncognitoState();
                    Toast.makeText(activity, R.string.browser_incognito_entered, Toast.LENGTH_SHORT).show();
                }
                break;
            case 16:
                activity.navigateTo("https://www.taobao.com/");
                break;
            case 17:
                activity.navigateTo("https://www.xiaohongshu.com/");
                break;
            case 18:
                activity.navigateTo("https://www.douyin.com/");
                break;
            case 19:
                activity.navigateTo("https://www.taobao.com/");
                break;
            case 20:
                activity.showBookmarkEditDialog("", "");
                break;
            case 21:
                activity.navigateTo("https://www.baidu.com/");
                break;
            case 22:
                activity.navigateTo("https://www.xiaohongshu.com/");
                break;
            case 23:
                activity.refreshPage();
                break;
            case 24:
                activity.submitSearchInput();
                break;
            case 25:
                activity.bookmarkSectionVisible = true;
                // Marks the section visible and flips expansion on every run, so repeated taps
                // alternate between expanded and collapsed.
                activity.bookmarksExpanded = !activity.bookmarksExpanded;
                activity.renderBookmarks();
                break;
            default:
                // Any unlisted id expands the bookmarks on the first run. Once they are already
                // expanded, it opens the bookmark/history screen at index 0.
                if (!activity.bookmarksExpanded) {
                    activity.bookmarksExpanded = true;
                    activity.renderBookmarks();
                } else {
                    activity.openBookmarkHistory(0);
                }
                break;
        }
    }
}
