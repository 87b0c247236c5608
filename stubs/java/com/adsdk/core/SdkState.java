// Plain stand-in for the adsdk (CSJ init/close internals) SDK (not served by any registry): only the members this project calls.
package com.adsdk.core;

public final class SdkState {
    private static volatile boolean started;

    public static boolean isStarted() {
        return started;
    }

    /** Called by SdkLoader.load; not called by the project. */
    public static void markStarted() {
        started = true;
    }
}
