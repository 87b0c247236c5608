package unnamed;

import android.util.Log;

/**
 * Debug logging of the reporting layer. It feeds no decision: every call only writes a line to
 * logcat, and only when the level allows it (Log.DEBUG or lower). The callers build their messages
 * themselves, so the lines here name only the event.
 */
public abstract class ConfigLogger {
    public static final String TAG = "GroMore";

    /** The lowest android.util.Log priority that is written; INFO by default, so nothing is. */
    public static volatile int level = Log.INFO;

    public static boolean isEnabled() {
        return level <= Log.DEBUG;
    }

    public static boolean isEnabledFor(AdConfig config) {
        return config != null && isEnabled();
    }

    public static void logTrace() {
        if (isEnabled()) {
            Log.d(TAG, "trace");
        }
    }

    public static void log() {
        logTrace();
    }

    public static void record() {
        logTrace();
    }

    public static void log(AdConfig config) {
        if (isEnabledFor(config)) {
            Log.d(TAG, "config appId=" + config.appId);
        }
    }

    public static void logConfig(AdConfig config) {
        log(config);
    }

    public static void report(AdConfig config) {
        log(config);
    }

    /** The address without its query and fragment, so ids in the query stay out of the log. */
    public static String redact(String url) {
        if (url == null) {
            return "null";
        }
        int cut = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            cut = query;
        }
        if (fragment >= 0 && fragment < cut) {
            cut = fragment;
        }
        return url.substring(0, cut);
    }

    public static String sanitize(String url) {
        return redact(url);
    }
}
