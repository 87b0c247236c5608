// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;
import com.byazt.gbp.hk;
import java.lang.ref.WeakReference;

public class TTNativePageActivity extends Activity {
    public static WeakReference<hk> N;

    public Object nh_2;
    public Context g_3;
}
