/*
 * Runs the browser's main screen, which switches among three states in one layout: home with
 * shortcuts, the hot-search board and a bookmark section; an in-place search panel with history
 * chips and search bookmarks; and a WebView page. The show methods change view visibility and the
 * webActive flag, while openUrl loads a page and writes its title and URL into the active tab in
 * TabStore. showSearchPanel remembers the open page in pendingUrl so that handleBack can return to
 * it. The bookmark/history and tab screens are started for results, and onActivityResult routes
 * those results into navigateTo or switchToTab. onCreate must bind every view before these methods
 * run, because most of them dereference views without null checks.
 */
package com.fenrizo.gpt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenrizo.gpt.browser.BookmarkHistoryActivity;
import com.fenrizo.gpt.browser.BrowserTabsActivity;
import com.xuanjikeji.cllq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionSpec;
import unnamed.AdContextHolder;
import unnamed.BackPressedCallback;
import unnamed.BaseAdActivity;
import unnamed.Bookmark;
import unnamed.BookmarkEditDialog;
import unnamed.BookmarkSaveClickListener;
import unnamed.BrowserWebChromeClient;
import unnamed.BrowserWebViewClient;
import unnamed.DialogDismissListener2;
import unnamed.EnumValues;
import unnamed.HistoryChipClickListener;
import unnamed.HistoryEntry;
import unnamed.HotSearchManager;
import unnamed.HotSearchRequest;
import unnamed.HotSourceDropdownListener;
import unnamed.ItemClickListener;
import unnamed.MainActivityClickListener;
import unnamed.MenuActionRunnable;
import unnamed.SearchEditorActionListener;
import unnamed.TabInfo;
import unnamed.TabStore;
import unnamed.TaskRunnable;
import unnamed.TouchDispatcher;
import unnamed.UrlUtils;

public class MainActivity extends BaseAdActivity {
    /**
     * Each entry pairs the source key used by selectedHotSource and the hot cache with the display
     * name that renderHotSourceMenu shows. The first entry's name is the header fallback when the
     * selected key matches none of them.
     */
    public static final ActionSpec[] hotSources = new ActionSpec[]{
            new ActionSpec("livelihood", "民生"),
            new ActionSpec("finance", "财经"),
            new ActionSpec("realtime", "热搜")
    };

    public LinearLayout searchHistoryList;
    public TextView searchHistoryClear;
    public TextView searchHistoryActionDivider;
    public TextView searchHistoryDone;
    public TextView searchHistoryEmpty;
    public TextView searchHistoryMore;
    public View searchResultsPanel;
    public View menuScrim;
    public View browserMenuPanel;
    public float menuDragOffset;
    public boolean menuDragging;
    public ImageButton navBackButton;
    public ImageButton navForwardButton;
    public ImageButton navHomeButton;
    public ImageView menuIncognitoIcon;
    public TextView menuIncognitoLabel;
    /**
     * The bookmark and history stores are two instances of the same holder class, constructed with
     * 0 and 1. This activity reads bookmarks from the first and "search" history entries from the
     * second.
     */
    public AdContextHolder bookmarkStore;
    public AdContextHolder searchHistoryStore;
    public TabStore tabStore;
    /**
     * Loader whose executor and cache loadHotSearch uses; its executor is shut down in onDestroy.
     */
    public HotSearchManager hotCache;
    public View mainRoot;
    public Group homeGroup;
    public View webTopBar;
    public View webContentContainer;
    public WebView browserWebView;
    public int pendingResultCode;
    public EditText webSearchInput;
    /**
     * True while either the search panel or a web page is up, and false on home.
     * updateNavigationButtons, renderBookmarks, refreshPage and saveActiveTabState all branch on
     * it.
     */
    public boolean webActive;
    public TextView webSearchSubmitButton;
    /**
     * renderBookmarks shows the home bookmark section only when this is true and webActive is
     * false. showHome resets it to false.
     */
    public boolean bookmarkSectionVisible;
    public ImageButton webRefreshButton;
    public boolean bookmarksExpanded;
    public ProgressBar webProgressBar;
    public boolean searchBookmarkExpanded;
    public TextView webEmptyView;
    /**
     * Raises the history chip limit in renderSearchHistory from 4 to 20.
     */
    public boolean searchHistoryExpanded;
    public View searchBookmarkPanel;
    /**
     * Read by renderSearchHistory for the clear, divider and done visibility, and by
     * createHistoryChip for the delete buttons. It must therefore be set before rendering;
     * showSearchPanel sets it to true.
     */
    public boolean searchHistoryDeleteMode;
    public View searchBookmarkItems;
    public boolean hotListLoaded;
    public ImageView searchBookmarkToggleIcon;
    /**
     * Mode of the active tab. It selects which TabStore list updateActiveTab reads and writes, and
     * it stops performSearch from recording history.
     */
    public boolean incognito;
    public View bottomToolbar;
    public View hotSourceMenu;
    public TextView hotSourceTitle;
    public LinearLayout hotSearchList;
    public TextView hotStatusView;
    public View hotScrollView;
    public View bookmarkSection;
    public LinearLayout bookmarkList;
    public TextView bookmarkToggle;
    public TextView bookmarkEmpty;
    public TextView bookmarkMore;
    public View searchHistoryPanel;
    /**
     * Three worker threads, stopped with shutdownNow in onDestroy, which interrupts any running
     * work.
     */
    public final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(3);
    /**
     * Empty until a tab is chosen; updateActiveTab does nothing while it is empty.
     */
    public String activeTabId = "";
    /**
     * URL of the page in the WebView. showHome empties it, and an empty value tells refresh, back
     * and tab saving that no page is open.
     */
    public String currentUrl = "";
    /**
     * Query that refreshPage can rerun while the search results panel is showing. The show and
     * open paths clear it.
     */
    public String lastSearchQuery = "";
    public String selectedHotSource = "livelihood";
    /**
     * Page to return to when the search panel is left with back. showSearchPanel sets it,
     * handleBack consumes and clears it, and openUrl and showHome drop it.
     */
    public String pendingUrl = "";
    public String pendingTitle = "";
    public String lastLoadTitle = "";
    /**
     * Bumped by each hot-board load; a result whose request id differs is dropped.
     */
    public int hotRequestId;
    /**
     * A cached hot list younger than this is shown without a fetch.
     */
    public static final long HOT_CACHE_MAX_AGE_MS = 10 * 60 * 1000L;

    /**
     * Returns the value with one decimal, e.g. 3.14F gives "3.1". Locale.CHINA pins the separator
     * to '.', so the ".0" check behaves the same on every device locale; whole values such as 2.0F
     * drop their ".0".
     */
    public static String formatOneDecimal(float value) {
        String result = String.format(Locale.CHINA, "%.1f", value);
        if (result.endsWith(".0")) {
            return EnumValues.substringBetween(2, 0, result);
        }
        return result;
    }

    /**
     * Rebuilds the history chip rows from the store's "search" entries, then moves the search
     * bookmark panel below them. It does nothing until onCreate has created the store and bound
     * the panel. An empty list hides the panel, the list and every action, and gives the bookmark
     * panel its base 8dp margin.
     */
    public final void renderSearchHistory() {
        AdContextHolder store = searchHistoryStore;
        if (store != null && searchHistoryPanel != null) {
            ArrayList list = store.listByType("search");
            searchHistoryList.removeAllViews();
            View panel = searchHistoryPanel;
            if (list.isEmpty()) {
                panel.setVisibility(View.GONE);
                searchHistoryList.setVisibility(View.GONE);
                searchHistoryEmpty.setVisibility(View.VISIBLE);
                searchHistoryMore.setVisibility(View.GONE);
                searchHistoryClear.setVisibility(View.GONE);
                searchHistoryActionDivider.setVisibility(View.GONE);
                searchHistoryDone.setVisibility(View.GONE);
                updateSearchBookmarkPanelMargin(0);
                return;
            }
            panel.setVisibility(View.VISIBLE);
            searchHistoryList.setVisibility(View.VISIBLE);
            searchHistoryEmpty.setVisibility(View.GONE);
            int actionVisibility = searchHistoryDeleteMode ? View.VISIBLE : View.GONE;
            searchHistoryClear.setVisibility(actionVisibility);
            searchHistoryActionDivider.setVisibility(actionVisibility);
            searchHistoryDone.setVisibility(actionVisibility);
            // Collapsed shows up to 4 entries and expanded up to 20. For example, 7 entries
            // collapsed give a count of 4, which is two rows.
            int count = Math.min(searchHistoryExpanded ? 20 : 4, list.size());
            // Two chips per row
            for (int index = 0; index < count; index += 2) {
                // An odd count leaves the last row with a null right entry. For example, a count
                // of 3 builds rows at index 0 and 2, and index 2 has no partner.
                int rightIndex = index + 1;
                HistoryEntry right = rightIndex < count ? (HistoryEntry) list.get(rightIndex) : null;
                HistoryEntry left = (HistoryEntry) list.get(index);
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(32));
                // 8dp above the first row and 10dp between rows, the same gaps that
                // updateSearchBookmarkPanelMargin assumes.
                rowParams.topMargin = index == 0 ? dp(8) : dp(10);
                row.setLayoutParams(rowParams);
                row.addView(createHistoryChip(left, false));
                if (right != null) {
                    row.addView(createHistoryChip(right, true));
                } else {
                    // The spacer has the same weight and 12dp left margin as a right-hand chip, so
                    // a lone left chip keeps half the row instead of stretching across it.
                    View spacer = new View(this);
                    LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 1, 1.0F);
                    spacerParams.leftMargin = dp(12);
                    spacer.setLayoutParams(spacerParams);
                    row.addView(spacer);
                }
                searchHistoryList.addView(row);
            }
            // "More" shows while collapsed entries are left out; the bookmark panel below then
            // moves down by one more chip row, which covers More's 32dp.
            boolean more = !searchHistoryExpanded && list.size() > count;
            searchHistoryMore.setVisibility(more ? View.VISIBLE : View.GONE);
            // Example with 7 entries collapsed: a count of 4 alone gives two rows and a 146dp
            // margin, while count + 2 = 6 gives three rows and 188dp, 42dp lower. Exactly 4
            // entries show no More and keep 146dp.
            updateSearchBookmarkPanelMargin(more ? count + 2 : count);
        }
    }

    /**
     * Runs a typed query, and a blank query opens the empty search panel instead. Otherwise,
     * outside incognito, the normalized text is stored as a new "search" history entry with a
     * random UUID and the current time. The query is then converted by UrlUtils.toUrl and opened
     * with the query itself as the tab title.
     */
    public final void performSearch(String query) {
        String trimmed = query == null ? "" : query.trim();
        if (TextUtils.isEmpty(trimmed)) {
            showSearchPanel();
            return;
        }
        lastSearchQuery = trimmed;
        if (!incognito && searchHistoryStore != null && !TextUtils.isEmpty(trimmed)) {
            AdContextHolder store = searchHistoryStore;
            // An entry is stored only when normalization leaves some text behind.
            String text = AdContextHolder.normalizeText(trimmed);
            if (!TextUtils.isEmpty(text)) {
                store.addHistory(new HistoryEntry(UUID.randomUUID().toString(), "search", text,
                        AdContextHolder.normalizeText(""), text, "", System.currentTimeMillis()));
            }
        }
        openUrl(UrlUtils.toUrl(trimmed), trimmed);
    }

    /**
     * Shows or hides the search bookmark panel and its item list. The expanded state only takes
     * effect while the panel is visible, so hiding it resets searchBookmarkExpanded to false, and
     * the arrow icon follows the resulting state. Every view is null-checked, so this can run
     * before the views are bound.
     */
    public final void updateSearchBookmarkPanel(boolean visible, boolean expanded) {
        searchBookmarkExpanded = visible && expanded;
        if (searchBookmarkPanel != null) {
            searchBookmarkPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (searchBookmarkItems != null) {
            searchBookmarkItems.setVisibility(searchBookmarkExpanded ? View.VISIBLE : View.GONE);
        }
        if (searchBookmarkToggleIcon != null) {
            searchBookmarkToggleIcon.setImageResource(searchBookmarkExpanded
                    ? R.drawable.search_bookmark_arrow_up
                    : R.drawable.search_bookmark_arrow_down);
        }
    }

    /**
     * Opens the add-bookmark dialog prefilled with the given title and URL. If the layout lacks
     * the heading or either input, the method returns without showing anything. Cancel and save
     * get listeners only when their views exist, and BookmarkSaveClickListener receives both
     * inputs so it can read them later.
     */
    public final void showBookmarkEditDialog(String title, String url) {
        BookmarkEditDialog dialog = new BookmarkEditDialog(this);
        dialog.setContentView(R.layout.dialog_bookmark_edit);
        dialog.setCanceledOnTouchOutside(true);
        TextView dialogTitle = dialog.findViewById(R.id.bookmarkDialogTitle);
        EditText titleInput = dialog.findViewById(R.id.bookmarkTitleInput);
        EditText urlInput = dialog.findViewById(R.id.bookmarkUrlInput);
        if (dialogTitle == null || titleInput == null || urlInput == null) {
            return;
        }
        dialogTitle.setText(R.string.bookmark_history_add_title);
        titleInput.setText(title);
        urlInput.setText(url);
        View cancelButton = dialog.findViewById(R.id.bookmarkDialogCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new DialogDismissListener2(dialog, 1));
        }
        View saveButton = dialog.findViewById(R.id.bookmarkDialogSave);
        if (saveButton != null) {
            saveButton.setOnClickListener(new BookmarkSaveClickListener(this, dialog, titleInput, urlInput));
        }
        dialog.show();
        // The window is changed after show(): it gets full-screen size with a 0.72 dim behind it
        // and a transparent background. The keyboard starts hidden even though the inputs are
        // prefilled.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.72F;
            window.setAttributes(attributes);
        }
        // If the dialog has a view with Material's bottom-sheet id, that view is made transparent
        // and full width. It is opened straight in the expanded state with the collapsed state
        // skipped, so the sheet shows whole rather than peeking.
        View sheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
            ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            sheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Switches to the empty search panel inside the web area: the WebView is hidden, history chips
     * and search bookmarks are shown, the submit button replaces refresh, and the bottom toolbar
     * is hidden. webActive stays true even though no page is visible.
     */
    public final void showSearchPanel() {
        // Records where back should return. From a visible page, the URL and its title become
        // pending. With no current URL, the pending values are cleared. When the WebView is
        // already hidden but a URL is current, the earlier pending values are kept.
        boolean shouldPreserveCurrentPage = browserWebView != null
                && browserWebView.getVisibility() == View.VISIBLE;
        if (shouldPreserveCurrentPage) {
            if (TextUtils.isEmpty(currentUrl)) {
                pendingUrl = "";
                pendingTitle = "";
            } else {
                pendingUrl = currentUrl;
                pendingTitle = browserWebView.getTitle();
            }
        } else if (TextUtils.isEmpty(currentUrl)) {
            pendingUrl = "";
            pendingTitle = "";
        }
        lastSearchQuery = "";
        if (hotSourceMenu != null) {
            hotSourceMenu.setVisibility(View.GONE);
        }
        if (mainRoot != null) {
            mainRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
        int color = ContextCompat.getColor(this, R.color.browser_search_page_bg);
        if (webTopBar != null) {
            webTopBar.setBackgroundColor(color);
        }
        if (webContentContainer != null) {
            webContentContainer.setBackgroundColor(color);
        }
        webActive = true;
        homeGroup.setVisibility(View.GONE);
        webTopBar.setVisibility(View.VISIBLE);
        webContentContainer.setVisibility(View.VISIBLE);
        browserWebView.setVisibility(View.GONE);
        bookmarkSection.setVisibility(View.GONE);
        searchResultsPanel.setVisibility(View.GONE);
        updateSearchBookmarkPanel(true, false);
        webRefreshButton.setVisibility(View.GONE);
        webSearchSubmitButton.setVisibility(View.VISIBLE);
        bottomToolbar.setVisibility(View.GONE);
        webProgressBar.setIndeterminate(false);
        webProgressBar.setVisibility(View.GONE);
        webSearchInput.setText("");
        webSearchInput.clearFocus();
        // Delete mode is set before renderSearchHistory so that the chips are built with their
        // delete buttons and the clear and done actions show.
        searchHistoryDeleteMode = true;
        webEmptyView.setVisibility(View.GONE);
        renderSearchHistory();
        updateSearchBookmarkPanel(true, searchBookmarkExpanded);
        hideKeyboardFromInput();
        updateNavigationButtons();
    }

    /**
     * Returns to the home screen and marks the active tab as blank. currentUrl is emptied, and
     * updateActiveTab("", "") stores an empty title and URL, which switchToTab later treats as a
     * home tab. The search panel and bookmark section are closed and collapsed, and
     * renderBookmarks then applies the hidden section state.
     */
    public final void showHome() {
        lastSearchQuery = "";
        pendingUrl = "";
        pendingTitle = "";
        if (hotSourceMenu != null) {
            hotSourceMenu.setVisibility(View.GONE);
        }
        if (mainRoot != null) {
            mainRoot.setBackgroundResource(R.drawable.browser_home_background);
        }
        webActive = false;
        currentUrl = "";
        updateActiveTab("", "");
        homeGroup.setVisibility(View.VISIBLE);
        webTopBar.setVisibility(View.GONE);
        webContentContainer.setVisibility(View.GONE);
        webRefreshButton.setVisibility(View.GONE);
        webSearchSubmitButton.setVisibility(View.GONE);
        bottomToolbar.setVisibility(View.VISIBLE);
        webProgressBar.setIndeterminate(false);
        webProgressBar.setVisibility(View.GONE);
        updateSearchBookmarkPanel(false, false);
        searchHistoryPanel.setVisibility(View.GONE);
        searchResultsPanel.setVisibility(View.GONE);
        bookmarkSectionVisible = false;
        bookmarksExpanded = false;
        renderBookmarks();
        hideKeyboardFromInput();
        updateNavigationButtons();
    }

    /**
     * Switches the layout to page view with a white background, refresh in place of submit, and
     * the bottom toolbar restored. It only changes views: callers set currentUrl and start loading
     * themselves, and the progress bar's visibility is left as it was.
     */
    public final void showWebPage() {
        if (hotSourceMenu != null) {
            hotSourceMenu.setVisibility(View.GONE);
        }
        if (mainRoot != null) {
            mainRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
        int color = ContextCompat.getColor(this, R.color.white);
        if (webTopBar != null) {
            webTopBar.setBackgroundColor(color);
        }
        if (webContentContainer != null) {
            webContentContainer.setBackgroundColor(color);
        }
        webActive = true;
        homeGroup.setVisibility(View.GONE);
        webTopBar.setVisibility(View.VISIBLE);
        webContentContainer.setVisibility(View.VISIBLE);
        webEmptyView.setVisibility(View.GONE);
        browserWebView.setVisibility(View.VISIBLE);
        bookmarkSection.setVisibility(View.GONE);
        updateSearchBookmarkPanel(false, false);
        searchHistoryPanel.setVisibility(View.GONE);
        searchHistoryEmpty.setVisibility(View.GONE);
        searchResultsPanel.setVisibility(View.GONE);
        webRefreshButton.setVisibility(View.VISIBLE);
        webSearchSubmitButton.setVisibility(View.GONE);
        bottomToolbar.setVisibility(View.VISIBLE);
        webProgressBar.setIndeterminate(false);
    }

    /**
     * Writes a title and URL into the stored record of the active tab. If the id is not found in
     * the current mode's list, it first adopts the store's current tab, which changes activeTabId
     * and incognito. The matching record is replaced by a TabInfo that keeps the id, mode,
     * creation time and thumbnail, and takes the current time as its update time. The list is
     * saved only when a match was found.
     */
    public final void updateActiveTab(String title, String url) {
        if (tabStore == null || TextUtils.isEmpty(activeTabId)) {
            return;
        }
        if (tabStore.findTab(activeTabId, incognito) == null) {
            TabInfo tab = tabStore.getCurrentTab();
            activeTabId = tab.id;
            incognito = tab.incognito;
        }
        TabStore store = tabStore;
        String tabId = activeTabId;
        boolean tabIncognito = incognito;
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        ArrayList list = store.loadTabs(tabIncognito);
        TabInfo updated = null;
        for (int index = 0; index < list.size(); index++) {
            TabInfo tab = (TabInfo) list.get(index);
            if (!tabId.equals(tab.id)) {
                continue;
            }
            String newTitle = title == null ? "" : title.trim();
            if (TextUtils.isEmpty(newTitle)) {
                // Fall back to the URL's host when the page has no title
                newTitle = url == null ? "" : url.trim();
                if (!TextUtils.isEmpty(newTitle)) {
                    String host = Uri.parse(newTitle).getHost();
                    if (!TextUtils.isEmpty(host)) {
                        newTitle = host;
                    }
                }
            }
            String newUrl = url != null ? url.trim() : "";
            updated = new TabInfo(tab.id, newTitle, newUrl, tab.incognito, tab.createdAt,
                    System.currentTimeMillis(), tab.thumbnailPath);
            list.set(index, updated);
            break;
        }
        if (updated != null) {
            store.saveTabs(tabIncognito, list);
        }
    }

    /**
     * Stores the visible page's title and URL in the active tab, or blanks the tab while home is
     * showing. On the search panel, webActive is true but the WebView is hidden, so nothing is
     * written and the tab keeps its earlier page.
     */
    public final void saveActiveTabState() {
        if (webActive && browserWebView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(currentUrl)) {
            updateActiveTab(browserWebView.getTitle(), currentUrl);
            return;
        }
        if (!webActive) {
            updateActiveTab("", "");
        }
    }

    /**
     * Swaps the menu's incognito icon to match the current mode, clearing any color filter first
     * so no earlier tint alters the new drawable. The label's color and normal weight are the same
     * in both modes.
     */
    public final void applyIncognitoState() {
        if (menuIncognitoIcon != null) {
            menuIncognitoIcon.clearColorFilter();
            menuIncognitoIcon.setImageResource(incognito
                    ? R.drawable.menu_panel_incognito_active
                    : R.drawable.menu_panel_incognito);
        }
        if (menuIncognitoLabel != null) {
            menuIncognitoLabel.setTextColor(ContextCompat.getColor(this, R.color.main_text_primary));
            menuIncognitoLabel.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * On home, back is disabled and dimmed to 0.45, while forward and home stay enabled at full
     * opacity. In the web area, back and home are enabled, and forward is enabled only when the
     * WebView is visible and has forward history. On the search panel forward is therefore
     * disabled.
     */
    public final void updateNavigationButtons() {
        boolean active = webActive;
        boolean canGoForward = false;
        if (!active) {
            navBackButton.setEnabled(false);
            navBackButton.setAlpha(0.45F);
            navForwardButton.setEnabled(true);
            navForwardButton.setAlpha(1.0F);
            navHomeButton.setEnabled(true);
            navHomeButton.setAlpha(1.0F);
            return;
        }
        if (browserWebView.getVisibility() == View.VISIBLE && browserWebView.canGoForward()) {
            canGoForward = true;
        }
        navBackButton.setEnabled(active);
        navBackButton.setAlpha(active ? 1.0F : 0.45F);
        navForwardButton.setEnabled(canGoForward);
        navForwardButton.setAlpha(canGoForward ? 1.0F : 0.45F);
        navHomeButton.setEnabled(webActive);
        navHomeButton.setAlpha(!webActive ? 0.75F : 1.0F);
    }

    /**
     * Takes the number of history entries laid out, not the number of rows, and sets the bookmark
     * panel's top margin to sit below them. Only FrameLayout parameters are changed; with any
     * other parameter type the panel stays where it is. A count of zero or less gives the base
     * 8dp.
     */
    public final void updateSearchBookmarkPanelMargin(int historyCount) {
        if (searchBookmarkPanel == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = searchBookmarkPanel.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            if (historyCount <= 0) {
                params.topMargin = dp(8);
            } else {
                // Place the panel below the history rows (32dp each, 10dp apart)
                int rows = (historyCount + 1) / 2;
                // Examples: 1 entry is 1 row, so 32 + 72 = 104dp. 3 entries are 2 rows, so 10 + 64
                // + 72 = 146dp. 20 entries are 10 rows, so 90 + 320 + 72 = 482dp.
                params.topMargin = dp(Math.max(0, rows - 1) * 10 + (rows * 32 + 72));
            }
            searchBookmarkPanel.setLayoutParams(params);
        }
    }

    /**
     * Empty text is ignored, and text already in the field is not set again, so the caret and any
     * selection survive. New text is put in with the caret at its end.
     */
    public final void setUrlInputText(String text) {
        if (!TextUtils.isEmpty(text) && !text.equals(webSearchInput.getText().toString())) {
            webSearchInput.setText(text);
            webSearchInput.setSelection(webSearchInput.getText().length());
        }
    }

    /**
     * Makes the given tab active and ignores a null tab. The id and mode are adopted, the menu
     * icon is updated, the choice is saved in TabStore, and any load in progress is stopped. A tab
     * without a URL shows home; otherwise its URL opens with its stored title.
     */
    public final void switchToTab(TabInfo tab) {
        if (tab == null) {
            return;
        }
        String url = tab.url;
        activeTabId = tab.id;
        incognito = tab.incognito;
        applyIncognitoState();
        tabStore.setActiveTab(activeTabId, incognito);
        browserWebView.stopLoading();
        if (TextUtils.isEmpty(url)) {
            showHome();
            return;
        }
        openUrl(url, tab.title);
    }

    public final boolean isHttpPageShowing() {
        return webActive && browserWebView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(currentUrl)
                && (currentUrl.startsWith("http://") || currentUrl.startsWith("https://"));
    }

    /**
     * Builds one weighted chip for a history entry, using the query as both label and content
     * description. The right-hand chip of a row gets a 12dp left margin. The label takes the spare
     * width and ellipsizes at the end, leaving room for the fixed 24dp delete button. The delete
     * button exists only in delete mode. It and the chip body both get a HistoryChipClickListener
     * for the same entry, told apart by the last argument, 0 or 1.
     */
    public final LinearLayout createHistoryChip(HistoryEntry entry, boolean withLeftMargin) {
        LinearLayout chip = new LinearLayout(this);
        chip.setOrientation(LinearLayout.HORIZONTAL);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setPadding(dp(12), 0, dp(8), 0);
        chip.setBackgroundResource(R.drawable.search_history_chip_bg);
        chip.setClickable(true);
        chip.setFocusable(true);
        // setElevation takes pixels, so the 3dp value goes through dp().
        chip.setElevation(dp(3));
        chip.setContentDescription(entry.query);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        if (withLeftMargin) {
            params.leftMargin = dp(12);
        }
        chip.setLayoutParams(params);
        TextView label = new TextView(this);
        label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setText(entry.query);
        label.setTextColor(ContextCompat.getColor(this, R.color.main_text_secondary));
        label.setTextSize(14.0F);
        chip.addView(label);
        if (searchHistoryDeleteMode) {
            TextView deleteButton = new TextView(this);
            deleteButton.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(32)));
            deleteButton.setGravity(Gravity.CENTER);
            deleteButton.setIncludeFontPadding(false);
            deleteButton.setText("×");
            deleteButton.setTextColor(ContextCompat.getColor(this, R.color.main_text_secondary));
            deleteButton.setTextSize(20.0F);
            deleteButton.setClickable(true);
            deleteButton.setFocusable(true);
            deleteButton.setOnClickListener(new HistoryChipClickListener(this, entry, 0));
            chip.addView(deleteButton);
        }
        chip.setOnClickListener(new HistoryChipClickListener(this, entry, 1));
        return chip;
    }

    /**
     * Closes the menu immediately. A running slide animation is cancelled before the translation
     * is reset, so it cannot move the panel afterwards. The next open then starts from offset 0
     * with the drag flag cleared.
     */
    public final void hideBrowserMenu() {
        browserMenuPanel.animate().cancel();
        browserMenuPanel.setTranslationY(0.0F);
        menuDragging = false;
        menuScrim.setVisibility(View.GONE);
        browserMenuPanel.setVisibility(View.GONE);
    }

    /**
     * Converts dp to pixels and rounds to the nearest value by adding 0.5 before the cast. At
     * density 2.75, for example, 12 gives 33.0 + 0.5, which becomes 33, and 3 gives 8.25 + 0.5,
     * which becomes 8.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Handles results from the two screens this activity starts. 7001 comes from
     * BookmarkHistoryActivity via openBookmarkHistory, and 7002 from BrowserTabsActivity via
     * openTabs. A result that is not RESULT_OK, or that has no data, only refreshes the bookmarks.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager may have added, edited or deleted the bookmarks that home shows.
        renderBookmarks();
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A chosen URL is opened without a title, so the tab title falls back to the URL's host.
        if (requestCode == 7001) {
            String url = data.getStringExtra("result_url");
            if (!TextUtils.isEmpty(url)) {
                navigateTo(url);
            }
        } else if (requestCode == 7002) {
            String tabId = data.getStringExtra("result_tab_id");
            boolean tabIncognito = data.getBooleanExtra("result_incognito", false);
            // If the returned tab can no longer be found, the store's current tab is shown
            // instead.
            TabInfo tab = tabStore.findTab(tabId, tabIncognito);
            switchToTab(tab == null ? tabStore.getCurrentTab() : tab);
        }
    }

    /**
     * Binds every view first, because the show methods and listeners dereference them without
     * checks. It then creates the stores and the hot-search loader, applies window-inset padding,
     * configures the WebView, and wires the click, touch and back handlers. It ends by building
     * the hot-source menu, starting the hot-search load and restoring the store's current tab,
     * which puts the screen into home or page state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainRoot = findViewById(R.id.mainRoot);
        homeGroup = findViewById(R.id.homeGroup);
        webTopBar = findViewById(R.id.webTopBar);
        webContentContainer = findViewById(R.id.webContentContainer);
        browserWebView = findViewById(R.id.browserWebView);
        webSearchInput = findViewById(R.id.webSearchInput);
        webSearchSubmitButton = findViewById(R.id.webSearchSubmitButton);
        webRefreshButton = findViewById(R.id.webRefreshButton);
        webProgressBar = findViewById(R.id.webProgressBar);
        webEmptyView = findViewById(R.id.webEmptyView);
        searchBookmarkPanel = findViewById(R.id.searchBookmarkPanel);
        searchBookmarkItems = findViewById(R.id.searchBookmarkItems);
        searchBookmarkToggleIcon = findViewById(R.id.searchBookmarkToggleIcon);
        bottomToolbar = findViewById(R.id.bottomToolbar);
        hotSourceMenu = findViewById(R.id.hotSourceMenu);
        hotSourceTitle = findViewById(R.id.hotSourceTitle);
        hotSearchList = findViewById(R.id.hotSearchList);
        hotStatusView = findViewById(R.id.hotStatusView);
        hotScrollView = findViewById(R.id.hotScrollView);
        bookmarkSection = findViewById(R.id.bookmarkSection);
        bookmarkList = findViewById(R.id.bookmarkList);
        bookmarkToggle = findViewById(R.id.bookmarkToggle);
        bookmarkEmpty = findViewById(R.id.bookmarkEmpty);
        bookmarkMore = findViewById(R.id.bookmarkMore);
        searchHistoryPanel = findViewById(R.id.searchHistoryPanel);
        searchHistoryList = findViewById(R.id.searchHistoryList);
        searchHistoryClear = findViewById(R.id.searchHistoryClear);
        searchHistoryActionDivider = findViewById(R.id.searchHistoryActionDivider);
        searchHistoryDone = findViewById(R.id.searchHistoryDone);
        searchHistoryEmpty = findViewById(R.id.searchHistoryEmpty);
        searchHistoryMore = findViewById(R.id.searchHistoryMore);
        searchResultsPanel = findViewById(R.id.searchResultsPanel);
        menuScrim = findViewById(R.id.menuScrim);
        browserMenuPanel = findViewById(R.id.browserMenuPanel);
        navBackButton = findViewById(R.id.navBackButton);
        navForwardButton = findViewById(R.id.navForwardButton);
        navHomeButton = findViewById(R.id.navHomeButton);
        menuIncognitoIcon = findViewById(R.id.menuIncognitoIcon);
        menuIncognitoLabel = findViewById(R.id.menuIncognitoLabel);

        bookmarkStore = new AdContextHolder(this, 0);
        searchHistoryStore = new AdContextHolder(this, 1);
        tabStore = new TabStore(this);
        // The loader runs fetches on its own single thread, posts back through a main-looper
        // Handler, and caches boards in private SharedPreferences. These fields are set directly,
        // so they must be in place before loadHotSearch reads the executor and the cache.
        HotSearchManager manager = new HotSearchManager();
        manager.target = Executors.newSingleThreadExecutor();
        manager.pending = new Handler(Looper.getMainLooper());
        manager.storage = getApplicationContext().getSharedPreferences("baidu_hot_cache_prefs", MODE_PRIVATE);
        hotCache = manager;

        BaseAdActivity.applyWindowInsetsPadding(mainRoot, true, true, true, false);
        BaseAdActivity.applyWindowInsetsPadding(findViewById(R.id.bottomToolbar), false, false, false, true);

        WebSettings settings = browserWebView.getSettings();
        // JavaScript and DOM storage are on, and file and content URL access are off. Pinch zoom
        // works without on-screen controls, text zoom is fixed at 100 percent, and mixed content
        // follows the compatibility mode.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        browserWebView.setWebChromeClient(new BrowserWebChromeClient(this, 0));
        browserWebView.setWebViewClient(new BrowserWebViewClient(this, 1));

        // Each tappable area is registered through setAdClickHandler with its own event key and a
        // MenuActionRunnable tied to this activity by a distinct integer. The plain listeners
        // further down use MainActivityClickListener integers in the same way.
        setAdClickHandler(findViewById(R.id.searchContainer), "ad_half_cllq_home_search_open",
                new MenuActionRunnable(this, 0));
        setAdClickHandler(findViewById(R.id.bookmarkButton), "ad_half_cllq_home_bookmark_open",
                new MenuActionRunnable(this, 2));
        setAdClickHandler(findViewById(R.id.homeShortcutBaidu), "ad_half_cllq_home_shortcut_baidu",
                new MenuActionRunnable(this, 8));
        setAdClickHandler(findViewById(R.id.homeShortcutXiaohongshu), "ad_half_cllq_home_shortcut_xiaohongshu",
                new MenuActionRunnable(this, 17));
        setAdClickHandler(findViewById(R.id.homeShortcutDouyin), "ad_half_cllq_home_shortcut_douyin",
                new MenuActionRunnable(this, 18));
        setAdClickHandler(findViewById(R.id.homeShortcutTaobao), "ad_half_cllq_home_shortcut_taobao",
                new MenuActionRunnable(this, 19));
        setAdClickHandler(findViewById(R.id.homeShortcutAdd), "ad_half_cllq_home_shortcut_add",
                new MenuActionRunnable(this, 20));
        findViewById(R.id.searchBookmarkHeader).setOnClickListener(new MainActivityClickListener(this, 5));
        setAdClickHandler(findViewById(R.id.searchBookmarkBaidu), "ad_half_cllq_search_bookmark_baidu",
                new MenuActionRunnable(this, 21));
        setAdClickHandler(findViewById(R.id.searchBookmarkXiaohongshu), "ad_half_cllq_search_bookmark_xiaohongshu",
                new MenuActionRunnable(this, 22));
        setAdClickHandler(findViewById(R.id.searchBookmarkDouyin), "ad_half_cllq_search_bookmark_douyin",
                new MenuActionRunnable(this, 6));
        setAdClickHandler(findViewById(R.id.searchBookmarkTaobao), "ad_half_cllq_search_bookmark_taobao",
                new MenuActionRunnable(this, 16));
        findViewById(R.id.hotSourceDropdownButton).setOnClickListener(new MainActivityClickListener(this, 6));
        hotSourceMenu.setOnClickListener(new HotSourceDropdownListener());
        findViewById(R.id.webBackHomeButton).setOnClickListener(new MainActivityClickListener(this, 7));
        setAdClickHandler(webRefreshButton, "ad_half_cllq_browser_refresh", new MenuActionRunnable(this, 23));
        setAdClickHandler(webSearchSubmitButton, "ad_half_cllq_browser_search_submit", new MenuActionRunnable(this, 24));
        setAdClickHandler(findViewById(R.id.bookmarkHeader), "ad_half_cllq_bookmark_panel_toggle",
                new MenuActionRunnable(this, 25));
        setAdClickHandler(bookmarkMore, "ad_half_cllq_bookmark_more", new MenuActionRunnable(this, 26));
        setAdClickHandler(searchHistoryClear, "ad_half_cllq_search_history_clear", new MenuActionRunnable(this, 1));
        setAdClickHandler(searchHistoryDone, "ad_half_cllq_search_history_done", new MenuActionRunnable(this, 3));
        setAdClickHandler(searchHistoryMore, "ad_half_cllq_search_history_more", new MenuActionRunnable(this, 4));
        webSearchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        navBackButton.setOnClickListener(new MainActivityClickListener(this, 0));
        navForwardButton.setOnClickListener(new MainActivityClickListener(this, 1));
        findViewById(R.id.navMenuButton).setOnClickListener(new MainActivityClickListener(this, 2));
        setAdClickHandler(findViewById(R.id.navWindowButton), "ad_half_cllq_browser_tabs_open",
                new MenuActionRunnable(this, 5));
        navHomeButton.setOnClickListener(new MainActivityClickListener(this, 3));
        menuScrim.setOnClickListener(new MainActivityClickListener(this, 4));

        // Shared drag handling for the browser menu and its items
        TouchDispatcher menuTouchListener = new TouchDispatcher(2, this);
        browserMenuPanel.setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuDragHandle).setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuBookmark).setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuHistory).setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuIncognito).setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuWindows).setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuAddBookmark).setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuRefresh).setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuSettings).setOnTouchListener(menuTouchListener);
        findViewById(R.id.menuExit).setOnTouchListener(menuTouchListener);
        setAdClickHandler(findViewById(R.id.menuRefresh), "ad_half_cllq_browser_menu_refresh",
                new MenuActionRunnable(this, 7));
        setAdClickHandler(findViewById(R.id.menuExit), "ad_half_cllq_browser_menu_exit",
                new MenuActionRunnable(this, 9));
        setAdClickHandler(findViewById(R.id.menuBookmark), "ad_half_cllq_browser_menu_bookmark",
                new MenuActionRunnable(this, 10));
        setAdClickHandler(findViewById(R.id.menuHistory), "ad_half_cllq_browser_menu_history",
                new MenuActionRunnable(this, 11));
        setAdClickHandler(findViewById(R.id.menuWindows), "ad_half_cllq_browser_menu_tabs",
                new MenuActionRunnable(this, 12));
        setAdClickHandler(findViewById(R.id.menuSettings), "ad_half_cllq_settings_open",
                new MenuActionRunnable(this, 13));
        setAdClickHandler(findViewById(R.id.menuAddBookmark), "ad_half_cllq_browser_menu_add_bookmark",
                new MenuActionRunnable(this, 14));
        setAdClickHandler(findViewById(R.id.menuIncognito), "ad_half_cllq_browser_menu_incognito",
                new MenuActionRunnable(this, 15));
        // Back presses are handled by a BackPressedCallback registered against this activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));

        // Runs last, once the views, stores and loader all exist, since restoring the tab opens
        // home or a page.
        renderHotSourceMenu();
        loadHotSearch();
        switchToTab(tabStore.getCurrentTab());
    }

    /**
     * Saves the active tab while the WebView can still report its title. Both clients are then
     * detached before destroy(), so no further page callback reaches this activity. The hot
     * loader's thread and the three-thread pool are stopped with shutdownNow, which interrupts
     * work in progress.
     */
    @Override
    public final void onDestroy() {
        if (browserWebView != null) {
            saveActiveTabState();
            browserWebView.setWebChromeClient(null);
            browserWebView.setWebViewClient(null);
            browserWebView.destroy();
        }
        HotSearchManager manager = hotCache;
        if (manager != null) {
            ((ExecutorService) manager.target).shutdownNow();
        }
        backgroundExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * When a search surface is showing (the empty view, search bookmarks, results or history),
     * back returns to the page saved in pendingUrl, or to home if none was saved. Otherwise the
     * WebView steps back through its history, and with no history left it goes home.
     */
    public final void handleBack() {
        boolean panelVisible = (webEmptyView != null && webEmptyView.getVisibility() == View.VISIBLE)
                || (searchBookmarkPanel != null && searchBookmarkPanel.getVisibility() == View.VISIBLE)
                || (searchResultsPanel != null && searchResultsPanel.getVisibility() == View.VISIBLE)
                || searchHistoryPanel.getVisibility() == View.VISIBLE;
        if (!panelVisible) {
            if (browserWebView.canGoBack()) {
                browserWebView.goBack();
                return;
            }
            showHome();
            return;
        }
        // Leaving the search panel returns to the page that was open before it
        if (TextUtils.isEmpty(pendingUrl)) {
            showHome();
            return;
        }
        String url = pendingUrl;
        String title = pendingTitle;
        pendingUrl = "";
        pendingTitle = "";
        lastSearchQuery = "";
        hideKeyboardFromInput();
        webProgressBar.setIndeterminate(false);
        webProgressBar.setVisibility(View.GONE);
        showWebPage();
        currentUrl = url;
        setUrlInputText(url);
        updateActiveTab(title, url);
        // If the WebView still holds exactly that URL, as happens when the search panel only hid
        // it, nothing is reloaded and the page keeps its state. Any other URL is loaded afresh.
        String loadedUrl = browserWebView.getUrl();
        if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.equals(url)) {
            updateNavigationButtons();
            return;
        }
        browserWebView.loadUrl(url);
        updateNavigationButtons();
    }

    /**
     * Hides the soft keyboard through the input's window token, then drops the field's focus.
     */
    public final void hideKeyboardFromInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(webSearchInput.getWindowToken(), 0);
        }
        webSearchInput.clearFocus();
    }

    public final void submitSearchInput() {
        String input = webSearchInput.getText().toString();
        if (TextUtils.isEmpty(input.trim())) {
            showSearchPanel();
            return;
        }
        String trimmed = input.trim();
        if (!TextUtils.isEmpty(trimmed)) {
            String lower = trimmed.toLowerCase(Locale.US);
            if (!lower.startsWith("http://") && !lower.startsWith("https://") && !UrlUtils.looksLikeUrl(trimmed)) {
                performSearch(input);
                return;
            }
        }
        navigateTo(UrlUtils.toUrl(input));
    }

    /**
     * Loads every page. An empty URL is ignored. Otherwise the pending return state and last query
     * are dropped, the page view is shown, and the URL goes into the field and the active tab
     * before loading starts. The tab record is therefore updated even if the load later fails.
     */
    public final void openUrl(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        lastSearchQuery = "";
        pendingUrl = "";
        pendingTitle = "";
        lastLoadTitle = "";
        hideKeyboardFromInput();
        webProgressBar.setIndeterminate(false);
        showWebPage();
        currentUrl = url;
        setUrlInputText(url);
        updateActiveTab(title, url);
        browserWebView.loadUrl(url);
        updateNavigationButtons();
    }

    /**
     * Opens a URL with no title, so updateActiveTab names the tab after the URL's host.
     */
    public final void navigateTo(String url) {
        openUrl(url, "");
    }

    /**
     * Saves the active tab and opens the bookmark/history screen on the given tab. It passes the
     * page title, or currentUrl when the title is empty, along with currentUrl itself. The chosen
     * URL comes back through onActivityResult as 7001.
     */
    public final void openBookmarkHistory(int initialTab) {
        saveActiveTabState();
        String title = browserWebView.getTitle();
        String displayTitle = TextUtils.isEmpty(title) ? currentUrl : title;
        Intent intent = new Intent(this, BookmarkHistoryActivity.class);
        intent.putExtra("initial_tab", initialTab);
        intent.putExtra("current_title", displayTitle);
        intent.putExtra("current_url", currentUrl);
        startActivityForResult(intent, 7001);
    }

    /**
     * Saves the active tab and makes sure an active tab id exists. It then stores a thumbnail of
     * the screen for that tab and opens the tab switcher. The picked tab comes back through
     * onActivityResult as 7002.
     */
    public final void openTabs() {
        saveActiveTabState();
        if (TextUtils.isEmpty(activeTabId)) {
            TabInfo tab = tabStore.getCurrentTab();
            activeTabId = tab.id;
            incognito = tab.incognito;
        }
        View target;
        // The WebView is captured when a page is visible; otherwise the whole root is captured,
        // such as home or the search panel.
        if (webActive && browserWebView.getVisibility() == View.VISIBLE) {
            target = browserWebView;
        } else {
            target = findViewById(R.id.mainRoot);
        }
        // Capture a thumbnail of the current screen for the tab switcher
        if (target != null && target.getWidth() > 0 && target.getHeight() > 0) {
            Bitmap cropped = null;
            Bitmap full = null;
            try {
                full = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
                target.draw(new Canvas(full));
                // The screenshot is cut from the top to at most 1.04 times its width. A 1080 by
                // 2000 capture keeps round(1123.2) = 1123 rows, while a 1080 by 900 capture keeps
                // all 900.
                int height = Math.min(full.getHeight(), Math.round(full.getWidth() * 1.04F));
                cropped = Bitmap.createBitmap(full, 0, 0, full.getWidth(), height);
                File directory = new File(getFilesDir(), "tab_thumbnails");
                // If the folder cannot be created, no thumbnail is written and the tab switcher
                // still opens.
                if (directory.exists() || directory.mkdirs()) {
                    // The file is named after the tab id, so a tab's new thumbnail replaces its
                    // old file. The path is stored only after the stream has closed.
                    File file = new File(directory, activeTabId + ".png");
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        cropped.compress(Bitmap.CompressFormat.PNG, 90, stream);
                    }
                    tabStore.setThumbnail(activeTabId, file.getAbsolutePath(), incognito);
                }
            } catch (IOException | RuntimeException e) {
                // The thumbnail is optional; open the tab list without it
            } finally {
                // When the crop covers the whole bitmap, createBitmap may return the source
                // itself, so identity is checked to keep one bitmap from being recycled twice.
                if (cropped != null && cropped != full) {
                    cropped.recycle();
                }
                if (full != null) {
                    full.recycle();
                }
            }
        }
        Intent intent = new Intent(this, BrowserTabsActivity.class);
        intent.putExtra("active_tab_id", activeTabId);
        intent.putExtra("active_incognito", incognito);
        startActivityForResult(intent, 7002);
    }

    /**
     * Refresh works by priority. A visible page reloads, a visible results panel with a stored
     * query reruns that query, home redraws its bookmarks, and on the search panel the field's
     * text is submitted.
     */
    public final void refreshPage() {
        hideKeyboardFromInput();
        if (!TextUtils.isEmpty(currentUrl) && browserWebView.getVisibility() == View.VISIBLE) {
            browserWebView.reload();
            return;
        }
        if (searchResultsPanel != null && searchResultsPanel.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(lastSearchQuery)) {
            performSearch(lastSearchQuery);
            return;
        }
        if (!webActive) {
            renderBookmarks();
            return;
        }
        submitSearchInput();
    }

    /**
     * Redraws the home bookmark section. The toggle label is set before the visibility check so
     * that it matches bookmarksExpanded even while the section is hidden. The section appears only
     * on home after bookmarkSectionVisible is set, and an empty list shows the empty text instead
     * of items.
     */
    public final void renderBookmarks() {
        AdContextHolder store = bookmarkStore;
        if (store == null || bookmarkSection == null) {
            return;
        }
        bookmarkToggle.setText(bookmarksExpanded
                ? R.string.browser_bookmarks_collapse
                : R.string.browser_hot_expand);
        if (webActive || !bookmarkSectionVisible) {
            bookmarkSection.setVisibility(View.GONE);
            return;
        }
        ArrayList list = store.getBookmarks();
        bookmarkSection.setVisibility(View.VISIBLE);
        bookmarkList.removeAllViews();
        if (list.isEmpty()) {
            bookmarkList.setVisibility(View.GONE);
            bookmarkEmpty.setVisibility(View.VISIBLE);
            bookmarkMore.setVisibility(View.GONE);
            return;
        }
        bookmarkList.setVisibility(View.VISIBLE);
        bookmarkEmpty.setVisibility(View.GONE);
        // Collapsed shows up to 2 bookmarks and expanded up to 6.
        int count = Math.min(bookmarksExpanded ? 6 : 2, list.size());
        for (int index = 0; index < count; index++) {
            Bookmark bookmark = (Bookmark) list.get(index);
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(12), 0, dp(12), 0);
            item.setBackgroundResource(R.drawable.browser_bookmark_item_bg);
            item.setClickable(true);
            item.setFocusable(true);
            item.setContentDescription(bookmark.title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56));
            params.topMargin = dp(8);
            item.setLayoutParams(params);
            ImageView icon = new ImageView(this);
            icon.setLayoutParams(new LinearLayout.LayoutParams(dp(36), dp(36)));
            icon.setBackgroundResource(R.drawable.browser_bookmark_icon_bg);
            icon.setPadding(dp(8), dp(8), dp(8), dp(8));
            icon.setImageResource(R.drawable.ic_browser_bookmark);
            icon.setContentDescription(getString(R.string.browser_action_bookmark));
            item.addView(icon);
            LinearLayout textColumn = new LinearLayout(this);
            textColumn.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            columnParams.leftMargin = dp(12);
            textColumn.setLayoutParams(columnParams);
            TextView title = new TextView(this);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setText(bookmark.title);
            title.setTextColor(ContextCompat.getColor(this, R.color.main_text_primary));
            title.setTextSize(16.0F);
            title.setTypeface(null, Typeface.BOLD);
            textColumn.addView(title);
            TextView url = new TextView(this);
            url.setSingleLine(true);
            url.setEllipsize(TextUtils.TruncateAt.END);
            url.setText(bookmark.url);
            url.setTextColor(ContextCompat.getColor(this, R.color.main_text_secondary));
            url.setTextSize(13.0F);
            textColumn.addView(url);
            item.addView(textColumn);
            item.setOnClickListener(new ItemClickListener(this, bookmark, 3));
            bookmarkList.addView(item);
        }
        // More shows when the list is collapsed with more than 2 bookmarks, and whenever it is
        // expanded, whatever the count. Its text is the same in both cases.
        boolean hasMore = !bookmarksExpanded && list.size() > 2;
        bookmarkMore.setVisibility(hasMore || bookmarksExpanded ? View.VISIBLE : View.GONE);
        bookmarkMore.setText(R.string.browser_bookmarks_more);
    }

    /**
     * Loads the selected hot source: a fresh enough cache is shown at once, otherwise the board is
     * fetched on the loader's executor (HotSearchRequest) while the status view says so.
     */
    public final void loadHotSearch() {
        HotSearchManager manager = hotCache;
        if (manager == null) {
            return;
        }
        String source = selectedHotSource;
        // The id is raised even when the cache answers, so a fetch still running for an earlier
        // source no longer matches when it finishes.
        HotSearchRequest request = new HotSearchRequest(this, ++hotRequestId, source, manager);
        ArrayList cached = manager.readCache(HOT_CACHE_MAX_AGE_MS, source);
        if (cached != null) {
            // On a cache hit the task runs directly on the calling thread rather than on the
            // executor, and the loading state is skipped.
            new TaskRunnable(1, request, source, cached).run();
            return;
        }
        // The loading text replaces the list only when both views exist; the fetch is queued
        // either way.
        if (hotStatusView != null && hotScrollView != null) {
            hotScrollView.setVisibility(View.GONE);
            hotStatusView.setText(R.string.browser_hot_loading);
            hotStatusView.setVisibility(View.VISIBLE);
        }
        ((ExecutorService) manager.target).execute(request);
    }

    /**
     * Rebuilds the hot-source dropdown from hotSources and sets the header to the selected
     * source's name followed by a fixed suffix. If the selected key matches no source, the header
     * falls back to the first source's name and no item is highlighted. Nothing happens, header
     * included, unless the menu view is a LinearLayout.
     */
    public final void renderHotSourceMenu() {
        if (!(hotSourceMenu instanceof LinearLayout)) {
            return;
        }
        TextView title = hotSourceTitle;
        if (title != null) {
            String label = hotSources[0].name;
            for (int index = 0; index < hotSources.length; index++) {
                if (hotSources[index].value.equals(selectedHotSource)) {
                    label = hotSources[index].name;
                    break;
                }
            }
            title.setText(label + "热搜");
        }
        LinearLayout menu = (LinearLayout) hotSourceMenu;
        menu.removeAllViews();
        for (int index = 0; index < hotSources.length; index++) {
            ActionSpec source = hotSources[index];
            TextView item = new TextView(this);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(14), 0, dp(10), 0);
            item.setSingleLine(true);
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setText(source.name);
            item.setTextSize(14.0F);
            item.setClickable(true);
            item.setFocusable(true);
            // The selected source is shown bold in the accent color; the others are normal weight
            // in the primary text color.
            boolean selected = source.value.equals(selectedHotSource);
            item.setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.main_accent_dark : R.color.main_text_primary));
            item.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            item.setOnClickListener(new ItemClickListener(this, source, 2));
            menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
        }
    }
}
