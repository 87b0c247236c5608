/*
 * Drives MainActivity through a page's life as the WebView would report it, through the back,
 * forward, home and refresh controls, the drag-to-close menu and incognito mode. Under Robolectric
 * no real page loads, so the tests call the WebViewClient and WebChromeClient callbacks by hand
 * and push entries to the ShadowWebView history in the order a real load would. Assertions then
 * read the address bar, the current tab in tabStore, button enablement and the shadow's invocation
 * counters. open() goes through the same search panel a user would.
 */
package com.fenrizo.gpt;

import static com.fenrizo.gpt.BrowserJobSupport.click;
import static com.fenrizo.gpt.BrowserJobSupport.idle;
import static com.fenrizo.gpt.BrowserJobSupport.loaded;
import static com.fenrizo.gpt.BrowserJobSupport.main;
import static com.fenrizo.gpt.BrowserJobSupport.shown;
import static com.fenrizo.gpt.BrowserJobSupport.started;
import static com.fenrizo.gpt.BrowserJobSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.fenrizo.gpt.browser.BookmarkHistoryActivity;
import com.fenrizo.gpt.browser.BrowserTabsActivity;
import com.fenrizo.gpt.settings.SettingsActivity;
import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** A page load as the WebView reports it, back/forward/home/refresh, the menu, incognito. */
@RunWith(AppTestRunner.class)
public class BrowsingJobTest {
    static final String P1 = "http://127.0.0.1:18080/page?q=1";
    static final String P2 = "http://127.0.0.1:18080/page?q=2";

    @Test
    public void pageLoadAndNavigation() {
        MainActivity a = main();
        WebView web = a.browserWebView;
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();
        WebChromeClient chrome = shadow.getWebChromeClient();
        open(a, "127.0.0.1:18080/page?q=1");
        assertEquals(P1, loaded(a));

        // What the WebView reports: start, progress, title, finish.
        shadow.pushEntryToHistory(P1);
        client.onPageStarted(web, P1, null);
        chrome.onProgressChanged(web, 40);
        // A progress value below 100 shows the bar with that value; 100 followed by onPageFinished
        // hides it.
        assertTrue(shown(a.webProgressBar));
        assertEquals(40, a.webProgressBar.getProgress());
        chrome.onReceivedTitle(web, "第一页");
        assertEquals("第一页", a.tabStore.getCurrentTab().title);
        chrome.onProgressChanged(web, 100);
        client.onPageFinished(web, P1);
        assertFalse(shown(a.webProgressBar));

        // A link followed inside the page: the address bar, the tab and the buttons follow.
        shadow.pushEntryToHistory(P2);
        client.onPageStarted(web, P2, null);
        client.onPageFinished(web, P2);
        assertEquals(P2, a.webSearchInput.getText().toString());
        assertEquals(P2, a.tabStore.getCurrentTab().url);
        // P2 is the newest history entry, so there is nothing to go forward to.
        assertFalse(a.navForwardButton.isEnabled());

        // The back button calls goBack on the WebView, and the shadow then reports P1; the
        // page-start callback is replayed by hand so the forward button refreshes its enabled
        // state.
        click(a.navBackButton);
        assertEquals(P1, web.getUrl());
        client.onPageStarted(web, P1, null);
        assertTrue(a.navForwardButton.isEnabled());
        click(a.navForwardButton);
        assertEquals(P2, web.getUrl());
        // The shadow counters show that the forward and refresh buttons each reached the WebView
        // exactly once.
        assertEquals(1, shadow.getGoForwardInvocations());
        click(a.findViewById(R.id.webRefreshButton));
        assertEquals(1, shadow.getReloadInvocations());

        // Back past the first page goes home; home from a page too.
        web.goBack();
        click(a.navBackButton);
        assertTrue(shown(a.homeGroup));
        assertFalse(a.navBackButton.isEnabled());
        assertEquals("", a.tabStore.getCurrentTab().url);
        open(a, P1);
        click(a.navHomeButton);
        assertTrue(shown(a.homeGroup));

        // The hardware back key: page -> home -> leave.
        open(a, P2);
        // Back from a page shows home; back again at home finishes the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(a.homeGroup));
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuDragActionsAndIncognito() {
        MainActivity a = main();
        open(a, P1);
        View panel = a.browserMenuPanel;
        View handle = a.findViewById(R.id.menuDragHandle);

        // A short drag springs back; a long one closes; the scrim closes too.
        click(a, R.id.navMenuButton);
        assertTrue(shown(panel) && shown(a.menuScrim));
        drag(handle, a.dp(20));
        assertTrue(shown(panel));
        drag(handle, a.dp(80));
        assertFalse(shown(panel) || shown(a.menuScrim));
        click(a, R.id.navMenuButton);
        click(a.menuScrim);
        assertFalse(shown(panel));

        // Each menu() call opens the panel, taps one item and checks that the panel closed itself.
        menu(a, R.id.menuRefresh);
        assertEquals(1, shadowOf(a.browserWebView).getReloadInvocations());
        menu(a, R.id.menuAddBookmark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(P1, ((EditText) dialog.findViewById(R.id.bookmarkUrlInput)).getText().toString());
        dialog.dismiss();
        menu(a, R.id.menuBookmark);
        // started() takes the intent off the queue, so each later call sees only the newest item's
        // intent; bookmarks and history open the same activity with initial_tab 0 and 1.
        Intent intent = started(a);
        assertEquals(BookmarkHistoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("initial_tab", -1));
        menu(a, R.id.menuHistory);
        assertEquals(1, started(a).getIntExtra("initial_tab", -1));
        menu(a, R.id.menuWindows);
        assertEquals(BrowserTabsActivity.class.getName(), started(a).getComponent().getClassName());
        menu(a, R.id.menuSettings);
        assertEquals(SettingsActivity.class.getName(), started(a).getComponent().getClassName());

        // Incognito on: a new incognito tab at home, searches not stored; off: back to the page.
        menu(a, R.id.menuIncognito);
        assertEquals("已进入无痕模式", toast());
        assertTrue(a.incognito && a.tabStore.getCurrentTab().incognito);
        assertTrue(shown(a.homeGroup));
        open(a, "秘密");
        assertEquals("https://m.baidu.com/s?word=%E7%A7%98%E5%AF%86", loaded(a));
        assertTrue(a.searchHistoryStore.listByType("search").isEmpty());
        // Leaving incognito clears the WebView history and loads P1 again from the normal tab, and
        // loadTabs(true) comes back empty.
        menu(a, R.id.menuIncognito);
        assertEquals("已退出无痕模式", toast());
        assertFalse(a.incognito);
        assertTrue(shadowOf(a.browserWebView).wasClearHistoryCalled());
        assertEquals(P1, loaded(a));
        assertTrue(a.tabStore.loadTabs(true).isEmpty());

        // Exit returns to the home group with the panel closed.
        menu(a, R.id.menuExit);
        assertTrue(shown(a.homeGroup));
        assertFalse(shown(panel));
    }

    /**
     * Opens the search panel, types text and taps submit; callers read loaded() for the resulting
     * address.
     */
    static void open(MainActivity a, String text) {
        click(a, R.id.searchContainer);
        a.webSearchInput.setText(text);
        click(a.webSearchSubmitButton);
    }

    private static void menu(MainActivity a, int item) {
        click(a, R.id.navMenuButton);
        click(a, item);
        assertFalse(shown(a.browserMenuPanel));
    }

    /**
     * Sends down, move and up at a fixed x, with move and up dy pixels below the start and 50 ms
     * apart, then idles so any work the handle posted to the main looper runs.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
        idle();
    }
}
