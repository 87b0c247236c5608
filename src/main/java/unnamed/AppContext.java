package unnamed;

import android.content.Context;

/**
 * Static string and context helpers of the reporting layer: trimming, defaults, OAID masking for
 * logs, the configured-value checks, and the process-wide application context.
 */
public abstract class AppContext {

    /** GroMore init policies in declaration order: 1 = ad_switch_enabled, 2 = always. */
    public static final int[] initPolicies = new int[]{1, 2};

    public static volatile Context context;

    /** Keeps the application context (or the given one when it has none). A null is ignored. */
    public static void init(Context value) {
        if (value == null) {
            return;
        }
        Context app = value.getApplicationContext();
        context = app != null ? app : value;
    }

    public static Context getContext() {
        return context;
    }

    /** Trimmed value, or null when null or blank. */
    public static String trimOrNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    public static String trimToNull(String value) {
        return trimOrNull(value);
    }

    public static String nonBlank(String value) {
        return trimOrNull(value);
    }

    public static String normalize(String value) {
        return trimOrNull(value);
    }

    public static String normalizeId(String value) {
        return trimOrNull(value);
    }

    public static String normalizeOaid(String value) {
        return trimOrNull(value);
    }

    /** Null for null or empty; other values are kept as they are. */
    public static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    public static boolean hasText(String value) {
        return trimOrNull(value) != null;
    }

    public static boolean isUnset(String value) {
        return trimOrNull(value) == null;
    }

    /** The trimmed value, or the fallback when the value is blank. */
    public static String orDefault(String value, String fallback) {
        String trimmed = trimOrNull(value);
        return trimmed != null ? trimmed : fallback;
    }

    public static String withFallback(String value, String fallback) {
        return orDefault(value, fallback);
    }

    /** True for an absolute http or https address with a host. */
    public static boolean isValidUrl(String value) {
        String url = trimOrNull(value);
        if (url == null) {
            return false;
        }
        try {
            android.net.Uri uri = android.net.Uri.parse(url);
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && trimOrNull(uri.getHost()) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The analytics key, or null when it is blank or still a placeholder ("YOUR_..." or
     * "replace_with_...").
     */
    public static String resolveUmengKey(String key) {
        String trimmed = trimOrNull(key);
        if (trimmed == null || trimmed.startsWith("YOUR_") || trimmed.startsWith("replace_with_")) {
            return null;
        }
        return trimmed;
    }

    /** Keeps the first and last four characters, e.g. "abcd****wxyz"; short values become "****". */
    public static String mask(String value) {
        if (value == null) {
            return null;
        }
        if (value.length() <= 8) {
            return "****";
        }
        return value.substring(0, 4) + "****" + value.substring(value.length() - 4);
    }

    public static String resolve(String oaid) {
        return trimOrNull(oaid);
    }

    public static String format(String oaid) {
        return mask(oaid);
    }

    /** The OAID as it may appear in a log line: masked, or "null". */
    public static String formatOaid(AdConfig config, String oaid) {
        String trimmed = trimOrNull(oaid);
        return trimmed == null ? "null" : mask(trimmed);
    }

    public static String describeOaid(AdConfig config, String oaid) {
        return formatOaid(config, oaid);
    }
}
