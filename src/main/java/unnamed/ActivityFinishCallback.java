/*
 * Implements the bm interface for a TTDelegateActivity. qu() and the three-argument bm both finish
 * the activity, whatever arguments they get. The no-argument bm does nothing.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class ActivityFinishCallback implements com.byazt.iqx.qu.bm {
    public final TTDelegateActivity activity;

    public ActivityFinishCallback(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bm() {
    }

    @Override
    public final void qu() {
        this.activity.finish();
    }

    @Override
    public final void bm(int i, String str, boolean z) {
        this.activity.finish();
    }
}
