// Plain stand-in for the GroMore GDT adapter SDK (not served by any registry): only the members this project calls.
package com.bytedance.msdk.adapter.gdt.base.utils;

public final class MediationApiLog {
    public static void i(String tag, String message) {
    }
}
