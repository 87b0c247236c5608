/*
 * Works MainActivity's home bookmarks end to end. The add dialog refuses an empty title or
 * address, and saved bookmarks are listed newest first in a section that shows two rows until its
 * header expands it. A row opens its address, and the search panel's bookmark panel opens fixed
 * sites. Each step builds on the bookmarks saved before it.
 */
package com.fenrizo.gpt;

import static com.fenrizo.gpt.BrowserJobSupport.click;
import static com.fenrizo.gpt.BrowserJobSupport.loaded;
import static com.fenrizo.gpt.BrowserJobSupport.main;
import static com.fenrizo.gpt.BrowserJobSupport.shown;
import static com.fenrizo.gpt.BrowserJobSupport.texts;
import static com.fenrizo.gpt.BrowserJobSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The add-bookmark dialog, the home bookmark section, the search panel's sites. */
@RunWith(AppTestRunner.class)
public class BookmarkJobTest {

    @Test
    public void addShowExpandAndOpenBookmarks() {
        MainActivity a = main();
        // The home bookmark section stays hidden while there are no bookmarks.
        assertFalse(shown(a.bookmarkSection));
        click(a, R.id.homeShortcutAdd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.bookmarkDialogSave));
        // Both fields are empty, so the save is refused with a toast and the dialog stays open.
        assertEquals("标题和网址不能为空", toast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.bookmarkTitleInput)).setText("例子");
        click(dialog.findViewById(R.id.bookmarkDialogSave));
        assertTrue("an empty address is refused too", dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.bookmarkUrlInput)).setText("example.com");
        click(dialog.findViewById(R.id.bookmarkDialogSave));
        assertFalse(dialog.isShowing());
        assertEquals("书签已保存", toast());
        assertTrue(shown(a.bookmarkSection));
        assertEquals(Arrays.asList("例子", "https://example.com"), texts(a.bookmarkList));
        add(a, "二", "http://127.0.0.1:18080/page?q=2");
        add(a, "三", "https://three.example/");
        click(a, R.id.homeShortcutAdd);
        // Cancel saves nothing, so the three bookmarks stay.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bookmarkDialogCancel));
        assertEquals(3, a.bookmarkStore.getBookmarks().size());

        // Collapsed: two rows and "more"; the header expands and collapses.
        assertEquals(Arrays.asList("三", "https://three.example/", "二", "http://127.0.0.1:18080/page?q=2"),
                texts(a.bookmarkList));
        // Collapsed, only the two newest rows show, together with the more link.
        assertTrue(shown(a.bookmarkMore));
        click(a, R.id.bookmarkHeader);
        // Expanded, the list holds one row per bookmark, three here; collapsing goes back to two.
        assertEquals(3, a.bookmarkList.getChildCount());
        assertEquals("收起", a.bookmarkToggle.getText().toString());
        click(a, R.id.bookmarkHeader);
        assertEquals(2, a.bookmarkList.getChildCount());
        assertEquals("展开", a.bookmarkToggle.getText().toString());

        // A row of the expanded section opens its address; home shows the section closed, and its toggle says so.
        click(a, R.id.bookmarkHeader);
        // Expanded, the rows run 三, 二, 例子, so row 1 is the local page.
        click(a.bookmarkList.getChildAt(1));
        assertEquals("http://127.0.0.1:18080/page?q=2", loaded(a));
        // Once a page loads the section is hidden, and going home shows it collapsed again.
        assertFalse(shown(a.bookmarkSection));
        click(a.navHomeButton);
        assertFalse(shown(a.bookmarkSection));
        assertEquals("展开", a.bookmarkToggle.getText().toString());

        // The search panel's bookmark panel opens collapsed, expands, and opens its sites.
        click(a, R.id.searchContainer);
        assertTrue(shown(a.searchBookmarkPanel));
        // The search panel's bookmark items stay hidden until the panel's header is clicked.
        assertFalse(shown(a.searchBookmarkItems));
        click(a, R.id.searchBookmarkHeader);
        assertTrue(shown(a.searchBookmarkItems));
        // A fixed site of the panel loads its own address.
        click(a, R.id.searchBookmarkXiaohongshu);
        assertEquals("https://www.xiaohongshu.com/", loaded(a));
    }

    /**
     * Adds one bookmark through the home add dialog; the title and the address must both be
     * non-empty, or the dialog stays open.
     */
    private static void add(MainActivity a, String title, String url) {
        click(a, R.id.homeShortcutAdd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bookmarkTitleInput)).setText(title);
        ((EditText) dialog.findViewById(R.id.bookmarkUrlInput)).setText(url);
        click(dialog.findViewById(R.id.bookmarkDialogSave));
    }
}
