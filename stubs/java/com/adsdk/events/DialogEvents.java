// Plain stand-in for the adsdk (CSJ init/close internals) SDK (not served by any registry): only the members this project calls.
package com.adsdk.events;

public final class DialogEvents {
    public static void onClose(String tag) {
    }

    public static void onCloseWithReason(String tag, String reason) {
    }
}
