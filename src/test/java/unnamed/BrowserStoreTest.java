/*
 * Exercises both stores behind AdContextHolder, whose second constructor argument picks one in
 * these tests: 1 for typed history entries, 0 for bookmarks. History is checked for newest-first
 * order, removal of a repeated query within one type, a cap shared by all types, and recovery from
 * unreadable stored JSON. Bookmarks are checked for order, edits by id and bulk removal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.fenrizo.gpt.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The bookmark and search-history stores (jobs 4, 6, 9). */
@RunWith(AppTestRunner.class)
public class BrowserStoreTest {

    @Test
    public void historyKeepsNewestFirstWithoutRepeatsUpTo100() {
        AdContextHolder history = new AdContextHolder(RuntimeEnvironment.getApplication(), 1);
        // Entries get times 0 to 104; after these 105 adds only id5 to id104 remain under the cap
        // of 100.
        for (int i = 0; i < 105; i++) {
            history.addHistory(new HistoryEntry("id" + i, "search", "q" + i, "", "q" + i, "", i));
        }
        // Repeating query q50 in the same type drops id50 and puts this entry first, so the count
        // stays at 100.
        history.addHistory(new HistoryEntry("again", "search", "q50", "", "q50", "", 200));
        // The same query as a visit replaces nothing, but it is the 101st entry overall, so the
        // oldest search, id5, falls out.
        history.addHistory(new HistoryEntry("v", "visit", "q50", "", "q50", "", 201));
        ArrayList<HistoryEntry> searches = history.listByType("search");
        // Left are again, id104 down to id51, and id49 down to id6: 1 + 54 + 44 = 99, ending at
        // q6.
        assertEquals(99, searches.size());
        assertEquals(Arrays.asList("again", "id104"), Arrays.asList(searches.get(0).id, searches.get(1).id));
        assertEquals("q6", searches.get(98).query);
        history.removeHistory("again");
        history.clearHistory("search");
        assertEquals(1, history.listByType("visit").size());
        // Runs of spaces, tabs and newlines fold into one space and the ends are trimmed; null
        // gives an empty string.
        assertEquals("a b", AdContextHolder.normalizeText("  a \n\t b "));
        assertEquals("", AdContextHolder.normalizeText(null));

        SharedPreferences prefs = history.preferences;
        // Unreadable JSON under the items key reads as an empty list, and the key is removed.
        prefs.edit().putString("items", "not json").commit();
        assertTrue(history.listByType("visit").isEmpty());
        assertTrue(!prefs.contains("items"));
    }

    @Test
    public void bookmarksAddEditAndDelete() {
        AdContextHolder bookmarks = new AdContextHolder(RuntimeEnvironment.getApplication(), 0);
        // Each new bookmark goes first, so after the edit the list reads C, B2, A.
        Bookmark a = bookmarks.addBookmark("A", "https://a/");
        Bookmark b = bookmarks.addBookmark("B", "https://b/");
        Bookmark c = bookmarks.addBookmark("C", "https://c/");
        bookmarks.updateBookmark(b.id, "B2", "https://b2/");
        // An unknown id changes nothing.
        bookmarks.updateBookmark("missing", "X", "https://x/");
        ArrayList<Bookmark> list = bookmarks.getBookmarks();
        assertEquals(Arrays.asList("C", "B2", "A"), Arrays.asList(list.get(0).title, list.get(1).title, list.get(2).title));
        assertEquals("https://b2/", list.get(1).url);
        bookmarks.removeBookmarks(Arrays.asList(a.id, c.id));
        assertEquals(1, bookmarks.getBookmarks().size());
        assertEquals(b.id, bookmarks.getBookmarks().get(0).id);
        // A holder in history mode sees none of the bookmark writes.
        assertTrue(new AdContextHolder(RuntimeEnvironment.getApplication(), 1).listByType("search").isEmpty());
    }
}
