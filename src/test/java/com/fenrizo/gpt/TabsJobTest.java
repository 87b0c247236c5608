package com.fenrizo.gpt;

import static com.fenrizo.gpt.BrowserJobSupport.click;
import static com.fenrizo.gpt.BrowserJobSupport.loaded;
import static com.fenrizo.gpt.BrowserJobSupport.main;
import static com.fenrizo.gpt.BrowserJobSupport.shown;
import static com.fenrizo.gpt.BrowserJobSupport.started;
import static com.fenrizo.gpt.BrowserJobSupport.texts;
import static com.fenrizo.gpt.BrowserJobSupport.toast;
import static com.fenrizo.gpt.BrowsingJobTest.P1;
import static com.fenrizo.gpt.BrowsingJobTest.P2;
import static com.fenrizo.gpt.BrowsingJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrizo.gpt.browser.BrowserTabsActivity;
import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

/** The tab list (switch, close, new, incognito) and the last tab restored at the next start. */
@RunWith(AppTestRunner.class)
public class TabsJobTest {

    @Test
    public void listSwitchCloseNewIncognitoAndRestore() {
        MainActivity a = main();
        open(a, P1);
        String tabA = a.activeTabId;

        // New: a second tab, at home.
        // A card shows the title the WebView gives (this host's WebView gives the address).
        BrowserTabsActivity tabs = tabs(a);
        assertEquals(Arrays.asList(P1), texts(tabs.tabsList));
        click(tabs, R.id.newTabAction);
        back(a, tabs);
        assertNotEquals(tabA, a.activeTabId);
        assertTrue(shown(a.homeGroup));

        // Switch: the new tab comes first; a tap on the other card reopens its page.
        tabs = tabs(a);
        assertEquals(Arrays.asList("首页", P1), texts(tabs.tabsList));
        // The screen the list was opened from is the card's thumbnail (this host's WebView has no size, home has).
        assertTrue(new File(a.tabStore.findTab(a.activeTabId, false).thumbnailPath).isFile());
        click(card(tabs, 1));
        back(a, tabs);
        assertEquals(tabA, a.activeTabId);
        assertEquals(P1, loaded(a));

        // Closing another tab stays on the list; closing the active one returns a fresh tab.
        tabs = tabs(a);
        click(((ViewGroup) card(tabs, 0).getChildAt(0)).getChildAt(2));
        assertEquals("标签页已关闭", toast());
        assertFalse(tabs.isFinishing());
        assertEquals(Arrays.asList(P1), texts(tabs.tabsList));
        click(tabs, R.id.deleteTabAction);
        back(a, tabs);
        assertNotEquals(tabA, a.activeTabId);
        assertTrue(shown(a.homeGroup));
        assertEquals(1, a.tabStore.loadTabs(false).size());
        open(a, P2);
        String last = a.activeTabId;

        // Incognito tabs: their own (empty) list; a new one turns incognito on.
        tabs = tabs(a);
        click(tabs, R.id.incognitoTabsTab);
        assertTrue(shown(tabs.emptyView));
        assertEquals("暂无无痕标签页", tabs.emptyTitle.getText().toString());
        click(tabs, R.id.newTabAction);
        back(a, tabs);
        assertTrue(a.incognito);
        assertEquals(1, a.tabStore.loadTabs(true).size());

        // The next start (incognito tabs live in the process only) restores the last normal tab.
        MainActivity next = main();
        assertEquals(last, next.activeTabId);
        assertEquals(P2, loaded(next));
    }

    private static BrowserTabsActivity tabs(MainActivity a) {
        click(a, R.id.navWindowButton);
        Intent intent = started(a);
        assertEquals(a.activeTabId, intent.getStringExtra("active_tab_id"));
        return Robolectric.buildActivity(BrowserTabsActivity.class, intent).setup().get();
    }

    /** Hands the finished tab list's result to MainActivity. */
    private static void back(MainActivity a, BrowserTabsActivity tabs) {
        assertTrue(tabs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());
        shadowOf(a).receiveResult(new Intent(a, BrowserTabsActivity.class), Activity.RESULT_OK,
                shadowOf(tabs).getResultIntent());
        BrowserJobSupport.idle();
    }

    private static ViewGroup card(BrowserTabsActivity tabs, int index) {
        return (ViewGroup) ((ViewGroup) tabs.tabsList.getChildAt(index / 2)).getChildAt(index % 2);
    }
}
