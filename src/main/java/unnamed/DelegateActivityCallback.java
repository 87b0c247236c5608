/*
 * Forwards the string from each of its two callbacks to a static method of g, then finishes the
 * delegate activity it holds.
 */
package unnamed;

import com.byazt.gc.g;
import com.byazt.gtf.au.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class DelegateActivityCallback implements bm {
    public final TTDelegateActivity activity;

    public DelegateActivityCallback(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bm(String invokeParams) {
        g.qu(invokeParams);
        activity.finish();
    }

    @Override
    public final void qu(String invokeParams) {
        g.hk(invokeParams);
        activity.finish();
    }
}
