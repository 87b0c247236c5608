// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.es;

import android.content.Context;
import android.webkit.WebView;

public class BizWebView extends WebView {
    public BizWebView(Context context) {
        super(context);
    }
}
