/*
 * Drives BookmarkHistoryActivity the way MainActivity uses it: a menu or home click records a
 * start intent, the test builds the manager from that intent, works its history and bookmark tabs,
 * and passes its result back to MainActivity by hand. Robolectric records started activities but
 * does not launch them or deliver their results, so manager and handBack make that round trip.
 * handBack must run after the manager has finished, because it reads the result the manager set.
 */
package com.fenrizo.gpt;

import static com.fenrizo.gpt.BrowserJobSupport.click;
import static com.fenrizo.gpt.BrowserJobSupport.loaded;
import static com.fenrizo.gpt.BrowserJobSupport.main;
import static com.fenrizo.gpt.BrowserJobSupport.shown;
import static com.fenrizo.gpt.BrowserJobSupport.started;
import static com.fenrizo.gpt.BrowserJobSupport.texts;
import static com.fenrizo.gpt.BrowserJobSupport.toast;
import static com.fenrizo.gpt.BrowserJobSupport.withText;
import static com.fenrizo.gpt.BrowsingJobTest.P1;
import static com.fenrizo.gpt.BrowsingJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.fenrizo.gpt.browser.BookmarkHistoryActivity;
import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The bookmarks and history manager, opened from MainActivity's menu. */
@RunWith(AppTestRunner.class)
public class BookmarkHistoryJobTest {

    @Test
    public void bothTabsOpenEditAndDelete() {
        MainActivity a = main();
        // The typed text is no address, so toUrl turns it into the search address that the history
        // row shows under it.
        open(a, "旧的搜索");
        open(a, P1);
        BookmarkHistoryActivity m = manager(a, R.id.menuHistory);
        assertEquals(Arrays.asList("旧的搜索", "https://m.baidu.com/s?word=%E6%97%A7%E7%9A%84%E6%90%9C%E7%B4%A2"),
                texts(m.listView));

        // Bookmarks tab: add (the dialog starts with the shown page), edit, open.
        click(m, R.id.bookmarkHistoryTabBookmarks);
        assertTrue(shown(m.emptyView));
        click(m, R.id.bookmarkHistoryAdd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The add dialog starts with the address of the page MainActivity is showing, here P1.
        assertEquals(P1, ((EditText) dialog.findViewById(R.id.bookmarkUrlInput)).getText().toString());
        ((EditText) dialog.findViewById(R.id.bookmarkTitleInput)).setText("第一页");
        click(dialog.findViewById(R.id.bookmarkDialogSave));
        click(m, R.id.bookmarkHistoryAdd);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bookmarkTitleInput)).setText("其他");
        ((EditText) dialog.findViewById(R.id.bookmarkUrlInput)).setText("other.example");
        click(dialog.findViewById(R.id.bookmarkDialogSave));
        // Rows run newest first, and each gives its title, its address and its edit label.
        assertEquals(Arrays.asList("其他", "https://other.example", "编辑", "第一页", P1, "编辑"), texts(m.listView));
        click(withText(m.listView.getChildAt(0), "编辑"));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("编辑书签", texts(dialog.getWindow().getDecorView()).get(0));
        ((EditText) dialog.findViewById(R.id.bookmarkTitleInput)).setText("其他站");
        click(dialog.findViewById(R.id.bookmarkDialogSave));
        assertEquals("其他站", texts(m.listView).get(0));

        // Delete: nothing selected is refused; a selection is deleted after the confirm.
        click(m, R.id.bookmarkHistoryManage);
        // Manage mode is on but no row is selected, so delete is refused with a toast.
        click(m, R.id.bookmarkHistoryDelete);
        assertEquals("请先选择要删除的书签", toast());
        // In manage mode a row click selects the row instead of opening it; row 1 is the P1
        // bookmark.
        click(m.listView.getChildAt(1));
        click(m, R.id.bookmarkHistoryDelete);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.bookmarkDeleteCancel));
        assertEquals(2, m.bookmarkSource.getBookmarks().size());
        click(m, R.id.bookmarkHistoryDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bookmarkDeleteConfirm));
        // The confirmed delete removed the P1 bookmark; only the first two texts, the remaining
        // row's title and address, are compared.
        assertEquals(Arrays.asList("其他站", "https://other.example"), texts(m.listView).subList(0, 2));
        // Leaving manage mode makes the next row click open its address instead of selecting the
        // row.
        click(m, R.id.bookmarkHistoryDone);

        // Open: the item's address goes back to MainActivity, which loads it.
        click(m.listView.getChildAt(0));
        // The manager finished with RESULT_OK, and its result intent, handed to MainActivity,
        // makes it load the row's address.
        handBack(a, m);
        assertEquals("https://other.example", loaded(a));
        m = manager(a, R.id.menuHistory);
        click(m.listView.getChildAt(0));
        handBack(a, m);
        // The history tab's first row is the earlier search, so its search address is loaded.
        assertEquals("https://m.baidu.com/s?word=%E6%97%A7%E7%9A%84%E6%90%9C%E7%B4%A2", loaded(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void homeBookmarksFollowWhatTheManagerChanged() {
        MainActivity a = main();
        a.bookmarkStore.addBookmark("甲", "https://a.example/");
        a.bookmarkStore.addBookmark("乙", "https://b.example/");
        click(a, R.id.bookmarkHeader);
        // The section's more link starts the manager with initial_tab 0, the bookmarks tab.
        click(a.bookmarkMore);
        Intent intent = started(a);
        assertEquals(0, intent.getIntExtra("initial_tab", -1));
        BookmarkHistoryActivity m = Robolectric.buildActivity(BookmarkHistoryActivity.class, intent).setup().get();
        click(m, R.id.bookmarkHistoryManage);
        // Row 0 is the newest bookmark, 乙, which is selected and deleted here.
        click(m.listView.getChildAt(0));
        click(m, R.id.bookmarkHistoryDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bookmarkDeleteConfirm));
        click(m, R.id.bookmarkHistoryBack);
        assertTrue(m.isFinishing());
        // Back finishes without RESULT_OK. Even this cancelled result with no data makes
        // MainActivity redraw its bookmarks from the store, which leaves only 甲.
        shadowOf(a).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("甲", "https://a.example/"), texts(a.bookmarkList));
    }

    /**
     * Opens the navigation menu, picks menuItem and builds the manager from the intent that
     * MainActivity recorded.
     */
    private static BookmarkHistoryActivity manager(MainActivity a, int menuItem) {
        click(a, R.id.navMenuButton);
        click(a, menuItem);
        Intent intent = started(a);
        return Robolectric.buildActivity(BookmarkHistoryActivity.class, intent).setup().get();
    }

    /**
     * Checks that the manager finished with RESULT_OK and passes its result intent to MainActivity
     * as the answer to that request.
     */
    private static void handBack(MainActivity a, BookmarkHistoryActivity m) {
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        shadowOf(a).receiveResult(new Intent(a, BookmarkHistoryActivity.class), Activity.RESULT_OK,
                shadowOf(m).getResultIntent());
    }
}
