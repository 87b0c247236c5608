// Plain stand-in for the adsdk (CSJ init/close internals) SDK (not served by any registry): only the members this project calls.
package com.adsdk.loader;

import android.content.Context;
import com.adsdk.core.SdkState;

public final class SdkLoader {
    public static void load(Context context) {
        SdkState.markStarted();
    }
}
