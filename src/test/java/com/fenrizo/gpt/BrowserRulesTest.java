package com.fenrizo.gpt;

import static com.fenrizo.gpt.BrowserJobSupport.click;
import static com.fenrizo.gpt.BrowserJobSupport.idle;
import static com.fenrizo.gpt.BrowserJobSupport.loaded;
import static com.fenrizo.gpt.BrowserJobSupport.main;
import static com.fenrizo.gpt.BrowserJobSupport.shown;
import static com.fenrizo.gpt.BrowserJobSupport.started;
import static com.fenrizo.gpt.BrowsingJobTest.P1;
import static com.fenrizo.gpt.BrowsingJobTest.P2;
import static com.fenrizo.gpt.BrowsingJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.Map;

/** Rules under jobs 4 and 7: leaving the search panel, what the WebView reports, the back key, the enter key. */
@RunWith(AppTestRunner.class)
public class BrowserRulesTest {

    @Test
    public void backFromTheSearchPanelReturnsToThePageOrHome() {
        // First case: with no page open, the panel's own back-home button lands on the home group.
        MainActivity a = main();
        click(a, R.id.searchContainer);
        click(a, R.id.webBackHomeButton);
        assertTrue(shown(a.homeGroup));

        open(a, P1);
        // The shadow history gets P2 and currentUrl is set by hand, as if a link inside P1 had
        // been followed without a new loadUrl, so the last loaded URL stays P1 for the check
        // below.
        shadowOf(a.browserWebView).pushEntryToHistory(P2);
        a.currentUrl = P2;
        click(a, R.id.searchContainer);
        assertFalse(shown(a.browserWebView));
        // The WebView's reports while the panel covers it change neither the tab nor the panel.
        WebView web = a.browserWebView;
        // The title and page-start reports arrive while the WebView is hidden behind the panel.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "hidden");
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere/", null);
        assertEquals("", a.webSearchInput.getText().toString());
        assertFalse("hidden".equals(a.tabStore.getCurrentTab().title));

        // The dispatcher is the path the hardware back key takes; idle() lets any posted work run
        // before the checks.
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(a.browserWebView));
        assertEquals(P2, a.webSearchInput.getText().toString());
        // loaded() still equal to P1 shows that leaving the panel revealed the existing WebView
        // again instead of calling loadUrl for P2.
        assertEquals("the page still shown is not loaded again", P1, loaded(a));
        assertEquals(P2, a.tabStore.getCurrentTab().url);
    }

    @Test
    public void loadErrorsAndOtherSchemes() {
        MainActivity a = main();
        open(a, P1);
        WebView web = a.browserWebView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A failure on a sub-frame request (mainFrame false) must not show the error view; only
        // the main-frame failure that follows does.
        client.onReceivedError(web, request("http://127.0.0.1:18080/frame", false), error("ERR_FAILED"));
        assertFalse(shown(a.webEmptyView));
        client.onReceivedError(web, request(P1, true), error("net::ERR_CONNECTION_REFUSED"));
        assertTrue(shown(a.webEmptyView));
        // The error text is a fixed prefix followed by the error's description exactly as
        // reported.
        assertEquals("页面加载失败：net::ERR_CONNECTION_REFUSED", a.webEmptyView.getText().toString());
        assertFalse(shown(a.webProgressBar));
        // A new page start hides the error view again.
        client.onPageStarted(web, P1, null);
        assertFalse(shown(a.webEmptyView));

        // Returning false lets the WebView load an https link itself, and no activity is started;
        // for a non-web scheme the client returns true and hands the URL to an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://example.com/", true)));
        assertNull(started(a));
        assertTrue(client.shouldOverrideUrlLoading(web, request("weixin://dl/chat", true)));
        Intent intent = started(a);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://dl/chat", intent.getDataString());
    }

    @Test
    public void backKeyClosesMenusFirstAndEnterSubmitsOnce() {
        MainActivity a = main();
        // The menu panel and then the hot-source dropdown are each opened and closed by back, and
        // the activity is still not finishing, so back closes an open menu before anything else.
        click(a, R.id.navMenuButton);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(shown(a.browserMenuPanel));
        click(a, R.id.hotSourceDropdownButton);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(shown(a.hotSourceMenu));
        assertFalse(a.isFinishing());

        click(a, R.id.searchContainer);
        a.webSearchInput.setText("一次");
        // Only the key-down of enter submits; the expected address carries the typed query
        // percent-encoded as UTF-8.
        a.webSearchInput.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://m.baidu.com/s?word=%E4%B8%80%E6%AC%A1", loaded(a));
        // The key-up of the same press, and an action other than go/search/done, submit nothing.
        a.webSearchInput.setText("二次");
        a.webSearchInput.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        a.webSearchInput.onEditorAction(EditorInfo.IME_ACTION_NONE);
        idle();
        // A single stored search entry shows that neither the key-up nor IME_ACTION_NONE submitted
        // the second text.
        assertEquals(1, a.searchHistoryStore.listByType("search").size());
    }

    /**
     * Builds a minimal WebResourceRequest for the client callbacks; only the URL and the
     * main-frame flag vary, and the other values are a fixed GET with a gesture and no headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Builds a WebResourceError whose code is always ERROR_CONNECT; only the description varies,
     * and it is what the error view shows.
     */
    private static WebResourceError error(String description) {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return description; }
        };
    }
}
