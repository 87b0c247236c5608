// Plain stand-in for the GroMore Baidu adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.baidu.base.utils;

public final class MediationApiLog {
    public static void i(String message) {
    }
}
