// Plain stand-in for the adsdk (CSJ init/close internals) SDK (not served by any registry): only the members this project calls.
package com.adsdk.ui;

import android.app.Activity;

public final class ActivityCloser {
    public static void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
