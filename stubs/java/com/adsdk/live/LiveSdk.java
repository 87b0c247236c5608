// Plain stand-in for the adsdk (CSJ init/close internals) SDK (not served by any registry): only the members this project calls.
package com.adsdk.live;

import java.util.Map;

public final class LiveSdk {
    private static final LiveSdk INSTANCE = new LiveSdk();

    private LiveSdk() {
    }

    public static LiveSdk instance() {
        return INSTANCE;
    }

    public void setLiveInitExtra(Map extra) {
    }
}
