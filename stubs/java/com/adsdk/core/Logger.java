// Plain stand-in for the adsdk (CSJ init/close internals) SDK (not served by any registry): only the members this project calls.
package com.adsdk.core;

public final class Logger {
    public static void log(String tag, String message) {
    }
}
