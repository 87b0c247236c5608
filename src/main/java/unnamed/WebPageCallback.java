/*
 * Forwards bm callbacks to a TTWebPageActivity: bm() removes messages with code 10 from B when o()
 * is true, and the other two callbacks both call i().
 */
package unnamed;

import com.byazt.iqx.qu.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;

public final class WebPageCallback implements bm {

    public final TTWebPageActivity activity;


    public WebPageCallback(TTWebPageActivity activity) {

        this.activity = activity;
    }


    @Override
    public void bm() {

        if (this.activity.o()) {

            activity.B.removeMessages(10);
        }
    }


    @Override
    public void bm(int errorCode, String message, boolean hasError) {

        activity.i();
    }


    @Override
    public void qu() {

        activity.i();
    }
}
