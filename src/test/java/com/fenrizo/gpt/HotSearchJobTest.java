package com.fenrizo.gpt;

import static com.fenrizo.gpt.BrowserJobSupport.await;
import static com.fenrizo.gpt.BrowserJobSupport.click;
import static com.fenrizo.gpt.BrowserJobSupport.loaded;
import static com.fenrizo.gpt.BrowserJobSupport.main;
import static com.fenrizo.gpt.BrowserJobSupport.shown;
import static com.fenrizo.gpt.BrowserJobSupport.texts;
import static com.fenrizo.gpt.BrowserJobSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xuanjikeji.cllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/** The hot lists from the hot-board server, the source dropdown, the cache, an error, a tap. */
@RunWith(AppTestRunner.class)
public class HotSearchJobTest {

    @Test
    public void sourcesLoadWithHeatCacheErrorsAndOpen() throws Exception {
        MainActivity a = main();
        await("the livelihood list", () -> a.hotSearchList.getChildCount() == 6);
        assertEquals("民生热搜", a.hotSourceTitle.getText().toString());
        assertEquals(Arrays.asList("1", "夏季用电高峰来临", "多地电网负荷创新高，提醒错峰用电 · 486.2万热度",
                "2", "地铁新线开通", "三条新线路今日起载客运营 · 1.3亿热度",
                "3", "社区食堂受欢迎", "老年助餐点覆盖更多街道 · 9876热度"), texts(a.hotSearchList).subList(0, 9));
        assertFalse(shown(a.hotStatusView));

        // The dropdown picks another source, which loads from the server in its turn.
        click(a, R.id.hotSourceDropdownButton);
        assertTrue(shown(a.hotSourceMenu));
        click(withText(a.hotSourceMenu, "财经"));
        assertFalse(shown(a.hotSourceMenu));
        assertEquals("财经热搜", a.hotSourceTitle.getText().toString());
        await("the finance list", () -> a.hotSearchList.getChildCount() == 5);
        assertEquals(Arrays.asList("1", "央行公开市场操作", "今日开展逆回购操作 · 2.1亿热度"),
                texts(a.hotSearchList).subList(0, 3));

        // A second open within the cache age shows the stored list at once (a fetch would show "loading").
        MainActivity b = main();
        assertEquals("夏季用电高峰来临", texts(b.hotSearchList).get(1));
        assertFalse(shown(b.hotStatusView));

        // A tap opens the item's address, the title going to the tab.
        click(b.hotSearchList.getChildAt(0));
        assertEquals("http://127.0.0.1:18080/page?q=夏季用电高峰", loaded(b));
        assertEquals("夏季用电高峰来临", b.tabStore.getCurrentTab().title);

        // A server error shows its text in place of the list.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.metaData
                .putString("com.fenrizo.gpt.HOT_BOARD_BASE_URL", "http://127.0.0.1:18080/gone");
        click(a, R.id.hotSourceDropdownButton);
        click(withText(a.hotSourceMenu, "热搜"));
        await("the error", () -> a.hotStatusView.getText().toString().startsWith("热搜加载失败"));
        assertEquals("热搜加载失败：百度热搜请求失败：404", a.hotStatusView.getText().toString());
        assertFalse(shown(a.hotScrollView));
        assertEquals(0, a.hotSearchList.getChildCount());
    }
}
