// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;
import java.util.concurrent.atomic.AtomicBoolean;

public class TTFullScreenVideoActivity extends Activity {
    public final AtomicBoolean wk_2 = new AtomicBoolean(false);
    public long ra_2;
    public Object nh_2;
}
