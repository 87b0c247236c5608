// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

import com.byazt.es.BizWebView;

public class TTWebPageActivity extends Activity {
    public BizWebView np;
    public String or_2;
}
