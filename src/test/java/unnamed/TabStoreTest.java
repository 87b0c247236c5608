/*
 * Checks TabStore's persistence and choice of the current tab. Normal tabs are stored as JSON
 * under normal_tabs, with the active id under active_id. Incognito tabs live only in static
 * fields, so clearing them and building a new store stands for a new process. getCurrentTab
 * creates and stores a tab when none exists and falls back to the first stored tab when the active
 * one is gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.fenrizo.gpt.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** TabStore, on which the tab list and the restore at start rest. */
@RunWith(AppTestRunner.class)
public class TabStoreTest {
    /**
     * Built anew before each test.
     */
    private TabStore store;
    /**
     * The store's own preferences, used to plant raw data and to read what was written.
     */
    private SharedPreferences prefs;

    @Before
    public void freshProcess() {
        // These are static, so without clearing them an incognito tab from an earlier call would
        // survive the new store.
        TabStore.incognitoTabs.clear();
        TabStore.incognitoActiveId = "";
        store = new TabStore(RuntimeEnvironment.getApplication());
        prefs = store.prefs;
    }

    @Test
    public void currentTabIsRestoredOrReplaced() {
        // Nothing stored: one new normal tab, stored and active.
        TabInfo first = store.getCurrentTab();
        assertFalse(first.incognito);
        assertEquals(first.id, prefs.getString("active_id", ""));
        assertEquals(1, store.loadTabs(false).size());

        // A new store (the next start) finds the active tab; new tabs go first.
        TabInfo second = store.createTab(false);
        // The list is now second, first; second went to the front.
        store.setActiveTab(first.id, false);
        assertEquals(first.id, new TabStore(RuntimeEnvironment.getApplication()).getCurrentTab().id);
        assertEquals(second.id, store.loadTabs(false).get(0).id);

        // The active tab gone: the first stored tab becomes active.
        ArrayList<TabInfo> tabs = store.loadTabs(false);
        // Removes the active tab, first, at index 1.
        tabs.remove(1);
        store.saveTabs(false, tabs);
        assertEquals(second.id, store.getCurrentTab().id);
        assertEquals(second.id, prefs.getString("active_id", ""));

        // Incognito tabs are not stored: after the process ends the normal active tab is back.
        TabInfo secret = store.createTab(true);
        assertEquals(secret.id, store.getCurrentTab().id);
        // An incognito tab becomes current without touching the stored active_id.
        assertEquals(second.id, prefs.getString("active_id", ""));
        assertTrue(store.isActiveTab(secret.id, true) && !store.isActiveTab(second.id, false));
        // The new store finds no incognito tab and returns the stored normal one.
        freshProcess();
        assertEquals(second.id, store.getCurrentTab().id);
        assertFalse(prefs.getBoolean("active_incognito", true));
    }

    @Test
    public void storedTabsSurviveBadEntries() throws Exception {
        // Of these three entries, the one without an id and the bare number are dropped, so one
        // tab loads.
        prefs.edit().putString("normal_tabs", "[{\"id\":\"a\",\"url\":\"http://x/\",\"title\":\"X\"},{\"title\":\"no id\"},7]")
                .commit();
        ArrayList<TabInfo> tabs = store.loadTabs(false);
        assertEquals(1, tabs.size());
        assertEquals("http://x/", tabs.get(0).url);
        // A missing thumbnail reads as an empty string.
        assertEquals("", tabs.get(0).thumbnailPath);
        // The path is trimmed; a thumbnail for an unknown id, next, changes nothing.
        store.setThumbnail("a", " /t/a.png ", false);
        store.setThumbnail("zz", "/t/zz.png", false);
        // A toJson and fromJson round trip keeps the thumbnail and the title.
        TabInfo back = TabInfo.fromJson(store.loadTabs(false).get(0).toJson());
        assertEquals("/t/a.png", back.thumbnailPath);
        assertEquals("X", back.title);

        // Unreadable JSON loads as an empty list and the key is removed, so getCurrentTab then
        // creates and stores a fresh tab.
        prefs.edit().putString("normal_tabs", "{broken").commit();
        assertTrue(store.loadTabs(false).isEmpty());
        assertFalse(prefs.contains("normal_tabs"));
        TabInfo fresh = store.getCurrentTab();
        assertEquals(fresh.id, store.loadTabs(false).get(0).id);
        assertNull(store.findTab("", false));
    }
}
