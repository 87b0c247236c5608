// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

public class TTWebPageActivity extends Activity {
}
