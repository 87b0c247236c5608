// Plain stand-in for the GroMore Kuaishou adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.ks.base.utils;

public final class MediationApiLog {
    public static void i(String tag, String message) {
    }
}
