/*
 * Drives the hot-search panel of a real MainActivity under Robolectric. A TaskRunnable with code 1
 * delivers a result list and one with code 0 delivers an error message. Each is tagged with a
 * HotSearchRequest and changes the panel only when its request id is the activity's latest and its
 * source is still the one selected. Heat values are shown in 万 and 亿 units. A cache older than
 * HOT_CACHE_MAX_AGE_MS is not shown but fetched again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrizo.gpt.AppTestRunner;
import com.fenrizo.gpt.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How a hot list reaches the home page: heat text, empty lists, errors, late results, cache age. */
@RunWith(AppTestRunner.class)
public class HotListRenderTest {

    private static NullSafeStrings item(String title, String desc, String heat) {
        return new NullSafeStrings(title, title, desc, heat, "", "", "https://h/" + title);
    }

    /** The subtitle of each row ("" when the row has none). */
    private static List<String> subtitles(MainActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.hotSearchList.getChildCount(); i++) {
            // A row's second child is a text column; when that column has a second child, it is
            // the subtitle.
            ViewGroup column = (ViewGroup) ((ViewGroup) a.hotSearchList.getChildAt(i)).getChildAt(1);
            out.add(column.getChildCount() > 1 ? ((TextView) column.getChildAt(1)).getText().toString() : "");
        }
        return out;
    }

    @Test
    public void heatTextEmptyListErrorsAndLateResults() {
        AppTestRunner.server();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A newer request id than the load started by onCreate, whose result is then dropped.
        HotSearchRequest token = new HotSearchRequest(a, ++a.hotRequestId, "livelihood", a.hotCache);
        new TaskRunnable(1, token, "livelihood", new ArrayList<>(Arrays.asList(
                item("a", "d", "1,234,567"), item("b", "d", "150000000"), item("c", "d", "100000000"),
                item("d", "d", "10000"), item("e", "d", "9999"), item("f", "d", "99950"), item("g", "d", "热"),
                item("h", "d", ""), item("i", "", "5"), item("j", "", "")))).run();
        // Traced: commas are dropped, so 1,234,567 is 123.5万; 150000000 is 1.5亿 and 100000000 is
        // 1亿 with no .0; 9999 stays plain; 99950 rounds up to 10万; the non-numeric 热 gets no 热度
        // suffix; desc and heat are joined with " · ", and an empty part is left out.
        assertEquals(Arrays.asList("d · 123.5万热度", "d · 1.5亿热度", "d · 1亿热度", "d · 1万热度", "d · 9999热度",
                "d · 10万热度", "d · 热", "d", "5热度", ""), subtitles(a));
        // A non-empty list hides the status line.
        assertEquals(View.GONE, a.hotStatusView.getVisibility());

        // Results of an older request, or for a source no longer selected, change nothing.
        new TaskRunnable(0, new HotSearchRequest(a, a.hotRequestId - 1, "livelihood", a.hotCache), "livelihood",
                "old").run();
        // finance is not the selected source, so this empty result is ignored.
        new TaskRunnable(1, token, "finance", new ArrayList<>()).run();
        // Idling the main looper lets anything these calls posted run before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, a.hotSearchList.getChildCount());

        // An empty list for the current request shows the no-data message and hides the list's
        // scroll view.
        new TaskRunnable(1, token, "livelihood", new ArrayList<>()).run();
        assertEquals("暂无热搜数据", a.hotStatusView.getText().toString());
        assertEquals(View.GONE, a.hotScrollView.getVisibility());
        // The error message is appended to the failure prefix.
        new TaskRunnable(0, token, "livelihood", "超时").run();
        assertEquals("热搜加载失败：超时", a.hotStatusView.getText().toString());
    }

    @Test
    public void aCacheOlderThanItsAgeIsFetchedAgain() throws Exception {
        AppTestRunner.server();
        // A one-item cache one second past the maximum age, so onCreate must not show it.
        RuntimeEnvironment.getApplication().getSharedPreferences("baidu_hot_cache_prefs", Context.MODE_PRIVATE).edit()
                .putString("hot_items_livelihood", "[{\"word\":\"旧\"}]")
                .putLong("hot_updated_at_livelihood", System.currentTimeMillis() - MainActivity.HOT_CACHE_MAX_AGE_MS - 1000)
                .commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("热搜加载中…", a.hotStatusView.getText().toString());
        // Polls for up to ten seconds, idling the main looper every 20 ms, until six rows appear.
        for (long end = System.currentTimeMillis() + 10_000; a.hotSearchList.getChildCount() != 6
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, a.hotSearchList.getChildCount());
        // The fetched list is written back, so within the maximum age it is read from the cache
        // again.
        assertEquals(6, a.hotCache.readCache(MainActivity.HOT_CACHE_MAX_AGE_MS, "livelihood").size());
    }
}
