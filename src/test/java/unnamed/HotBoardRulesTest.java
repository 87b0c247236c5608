package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrizo.gpt.AppTestRunner;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The hot-board page parser and the hot list cache. */
@RunWith(AppTestRunner.class)
public class HotBoardRulesTest {

    private static String page(String json) {
        return "<html><body><!--s-data:" + json + "--></body></html>";
    }

    @Test
    public void pageIsParsedIntoItems() throws Exception {
        ArrayList<?> items = HotSearchManager.parseHotPage(page("{\"data\":{\"cards\":[{\"component\":\"hotList\","
                + "\"content\":[{\"word\":\" t1\\u0004x \",\"query\":\"q1\",\"desc\":\"d1\",\"hotScore\":\"4987654\","
                + "\"hotTag\":\"hot\",\"img\":\"i1\",\"url\":\"http://h/p1\"},"
                + "{\"query\":\"only query\",\"rawUrl\":\"http://h/raw\"},"
                + "{\"word\":\"w3\",\"appUrl\":\"app://3\"},"
                + "{\"word\":\"中 文\"},"
                + "{\"desc\":\"no title\",\"url\":\"http://h/x\"}]}]}}"));
        assertEquals(4, items.size());
        NullSafeStrings first = (NullSafeStrings) items.get(0);
        assertEquals("t1 x", first.word);
        assertEquals("q1", first.query);
        assertEquals("d1", first.desc);
        assertEquals("4987654", first.hotScore);
        assertEquals("hot", first.hotTag);
        assertEquals("i1", first.img);
        assertEquals("http://h/p1", first.url);
        assertEquals("only query", ((NullSafeStrings) items.get(1)).word);
        assertEquals("http://h/raw", ((NullSafeStrings) items.get(1)).url);
        assertEquals("app://3", ((NullSafeStrings) items.get(2)).url);
        assertEquals("https://m.baidu.com/s?word=%E4%B8%AD+%E6%96%87", ((NullSafeStrings) items.get(3)).url);

        // Root without "data"; an empty tabTextList is passed over, a filled one gives its inner lists in order.
        items = HotSearchManager.parseHotPage(page("{\"cards\":[{\"component\":\"tabTextList\",\"content\":[]},"
                + "{\"component\":\"tabTextList\",\"content\":[{\"content\":[{\"word\":\"a\"}]},"
                + "{\"content\":[{\"word\":\"b\"}]}]},{\"component\":\"hotList\",\"content\":[{\"word\":\"c\"}]}]}"));
        assertEquals(2, items.size());
        assertEquals("b", ((NullSafeStrings) items.get(1)).word);
        assertTrue(HotSearchManager.parseHotPage(page("{\"data\":{}}")).isEmpty());
        assertTrue(HotSearchManager.parseHotPage(page("{\"cards\":[{\"component\":\"hotList\",\"content\":[]},"
                + "{\"component\":\"tabTextList\",\"content\":[{\"content\":[{\"word\":\"a\"}]}]}]}")).isEmpty());
    }

    @Test
    public void brokenPagesAreErrors() {
        for (String[] c : new String[][]{{"", "热搜返回为空"}, {"<html>no data</html>", "热搜数据结构已变更"},
                {"<!--s-data:{\"cards\":[]}", "热搜数据结构已变更"}, {"<!--s-data:{not json-->", null}}) {
            try {
                HotSearchManager.parseHotPage(c[0]);
                fail("parsed: " + c[0]);
            } catch (JSONException e) {
                if (c[1] != null) {
                    assertEquals(c[1], e.getMessage());
                }
            }
        }
    }

    @Test
    public void cacheKeepsItsAge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("baidu_hot_cache_prefs", Context.MODE_PRIVATE);
        HotSearchManager cache = new HotSearchManager();
        cache.storage = prefs;
        assertNull(cache.readCache(60_000, "finance"));
        ArrayList<Object> items = new ArrayList<>(HotSearchManager.parseHotPage(page(
                "{\"cards\":[{\"component\":\"hotList\",\"content\":[{\"word\":\"w\",\"query\":\"q\",\"desc\":\"d\","
                        + "\"hotScore\":\"12\"}]}]}")));
        cache.writeCache("finance", items);
        ArrayList<?> back = cache.readCache(60_000, "finance");
        assertEquals(1, back.size());
        assertEquals("w", ((NullSafeStrings) back.get(0)).word);
        assertEquals("https://m.baidu.com/s?word=q", ((NullSafeStrings) back.get(0)).url);
        assertNull("another source", cache.readCache(60_000, "realtime"));

        // Older than the age given, or never stored: no cache; an unreadable one is dropped.
        prefs.edit().putLong("hot_updated_at_finance", System.currentTimeMillis() - 61_000).commit();
        assertNull(cache.readCache(60_000, "finance"));
        assertEquals(1, cache.readCache(120_000, "finance").size());
        prefs.edit().putLong("hot_updated_at_finance", 0).commit();
        assertNull(cache.readCache(60_000, "finance"));
        cache.writeCache("finance", new ArrayList<>());
        assertNull("an empty list is no cache", cache.readCache(60_000, "finance"));
        prefs.edit().putString("hot_items_finance", "[{").putLong("hot_updated_at_finance", System.currentTimeMillis())
                .commit();
        assertNull(cache.readCache(60_000, "finance"));
        assertFalse(prefs.contains("hot_items_finance") || prefs.contains("hot_updated_at_finance"));
    }
}
