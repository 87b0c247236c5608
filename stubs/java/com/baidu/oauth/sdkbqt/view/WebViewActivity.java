// Plain stand-in for the Baidu OAuth sign-in SDK (not served by any registry): only the members this project calls.
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    public WebView c;
}
