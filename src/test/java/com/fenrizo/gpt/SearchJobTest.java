/*
 * Exercises the search panel of MainActivity: turning typed text into a search or an address,
 * storing searches, and the history chips with their collapsed and expanded views, delete mode and
 * clear dialog. submit() goes through the panel and returns the last URL the WebView was asked to
 * load. Chip texts are read in layout order through texts(), so a "×" after a label shows that the
 * chip is in delete mode.
 */
package com.fenrizo.gpt;

import static com.fenrizo.gpt.BrowserJobSupport.click;
import static com.fenrizo.gpt.BrowserJobSupport.idle;
import static com.fenrizo.gpt.BrowserJobSupport.loaded;
import static com.fenrizo.gpt.BrowserJobSupport.main;
import static com.fenrizo.gpt.BrowserJobSupport.shown;
import static com.fenrizo.gpt.BrowserJobSupport.texts;
import static com.fenrizo.gpt.BrowserJobSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The search panel, searches and addresses, the history chips. */
@RunWith(AppTestRunner.class)
public class SearchJobTest {

    @Test
    public void searchesAddressesAndHistoryChips() {
        MainActivity a = main();
        click(a, R.id.searchContainer);
        assertTrue(shown(a.webTopBar));
        assertTrue(shown(a.searchHistoryEmpty));
        assertFalse(shown(a.searchHistoryPanel));

        // A query opens the search address (keyboard action) and is stored; addresses open as typed or completed.
        a.webSearchInput.setText(" 天气 预报 ");
        a.webSearchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("https://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94+%E9%A2%84%E6%8A%A5", loaded(a));
        assertFalse("the empty-history line stays in the search panel", shown(a.searchHistoryEmpty));
        assertEquals("https://example.com/news?id=1", submit(a, "example.com/news?id=1"));
        assertEquals("HTTP://127.0.0.1:18080/page?q=1", submit(a, "HTTP://127.0.0.1:18080/page?q=1"));
        assertEquals("http://localhost:18080/page", submit(a, "localhost:18080/page"));
        // Four one-letter queries bring the stored searches to five, since the three addresses
        // above are not stored as searches.
        for (String query : new String[]{"b", "c", "d", "e"}) {
            submit(a, query);
        }

        // Collapsed: the 4 newest chips in delete mode and "More"; More shows all.
        click(a, R.id.searchContainer);
        // Collapsed, the list shows the four newest chips, each followed by its "×", so the
        // oldest, "天气 预报", is hidden behind More.
        assertEquals(Arrays.asList("e", "×", "d", "×", "c", "×", "b", "×"), texts(a.searchHistoryList));
        assertTrue(shown(a.searchHistoryMore));
        click(a.searchHistoryMore);
        // Expanded, the five chips with one "×" each give ten texts.
        assertEquals(10, texts(a.searchHistoryList).size());
        assertFalse(shown(a.searchHistoryMore));

        // A chip searches again and comes first; its "×" deletes it alone.
        click((View) withText(a.searchHistoryList, "天气 预报").getParent());
        assertEquals("https://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94+%E9%A2%84%E6%8A%A5", loaded(a));
        click(a, R.id.searchContainer);
        assertEquals("天气 预报", texts(a.searchHistoryList).get(0));
        View chipC = (View) withText(a.searchHistoryList, "c").getParent();
        // The "×" inside chip c deletes only that entry; labels() drops the marks so the remaining
        // order can be compared.
        click(withText((View) chipC, "×"));
        assertEquals(Arrays.asList("天气 预报", "e", "d", "b"), labels(a));

        // Done leaves delete mode; Clear asks first: cancel keeps, confirm empties.
        click(a.searchHistoryDone);
        assertFalse(texts(a.searchHistoryList).contains("×"));
        assertFalse(shown(a.searchHistoryClear));
        click(a, R.id.searchContainer);
        click(a.searchHistoryClear);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and keeps all four entries; confirm, below, removes every
        // search entry and swaps the chip panel for the empty line.
        click(dialog.findViewById(R.id.searchHistoryClearCancel));
        assertFalse(dialog.isShowing());
        assertEquals(4, a.searchHistoryStore.listByType("search").size());
        click(a.searchHistoryClear);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.searchHistoryClearConfirm));
        assertFalse(dialog.isShowing());
        assertTrue(a.searchHistoryStore.listByType("search").isEmpty());
        assertFalse(shown(a.searchHistoryPanel));
        assertTrue(shown(a.searchHistoryEmpty));
    }

    /**
     * The chip labels without the delete marks, in layout order.
     */
    private static java.util.List<String> labels(MainActivity a) {
        java.util.List<String> out = new java.util.ArrayList<>(texts(a.searchHistoryList));
        out.removeIf("×"::equals);
        return out;
    }

    /** Types text into the search bar and taps the submit button; gives the address the WebView is asked for. */
    private static String submit(MainActivity a, String text) {
        click(a, R.id.searchContainer);
        a.webSearchInput.setText(text);
        click(a.webSearchSubmitButton);
        return loaded(a);
    }
}
