/*
 * Responds to visibility changes from a TTScrollView by driving the activity's o field, and only
 * when o is an hk. When shown and wk() is false it calls f(false) on it; in every other case it
 * calls the no-argument f().
 */
package unnamed;

import com.byazt.jp.hk;
import com.byazt.kri.au;
import com.byazt.qzn.TTScrollView;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;

/**
 * 广告滚动可见监听器
 */
public final class ScrollVisibilityListener implements TTScrollView.bm {
	
	public final TTVideoScrollWebPageActivity activity;
	
	public ScrollVisibilityListener(final TTVideoScrollWebPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void bm(boolean isShow) {
        try {
            TTVideoScrollWebPageActivity page = this.activity;
            // instanceof is false for null, so this also covers an unset o.
            if (page.o != null && page.o instanceof hk) {
                if (isShow && !page.o.wk()) {
                    ((hk) this.activity.o).f(false);
                } else {
                    this.activity.o.f();
                }
            }
        } catch (Throwable error) {
            // Any Throwable is logged and swallowed, so a failure here does not propagate out of
            // the scroll callback.
            au.s("TTVideoScrollWebPageActivity", "onCreate isShow error", error);
        }
    }
}
