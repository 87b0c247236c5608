package unnamed;

import com.fenrizo.ads.gromore.GroMoreSdk;

/** Helpers of the ad loaders: readiness, code ids, messages and report events. */
public final class AdUtils {
    /**
     * Throws IllegalStateException unless the SDK state is initialized and ads are enabled
     * ("GroMore SDK is not initialized." or "Ads are disabled.").
     */
    public static void prepare() {
        GroMoreSdk.state.checkAdsEnabled();
    }

    /** The trimmed value, or null when it is null or blank. */
    public static String normalize(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /**
     * The requested code id, or when it is blank the configured one for the format (label
     * "Splash", "Reward" or "Full screen"). Throws IllegalStateException when there is none.
     */
    public static String resolveCodeId(String codeId, AdAppIds ids, String label) {
        String resolved = normalize(codeId);
        if (resolved == null && ids != null) {
            if ("Splash".equals(label)) {
                resolved = normalize(ids.splashCodeId);
            } else if ("Reward".equals(label)) {
                resolved = normalize(ids.rewardCodeId);
            } else if ("Full screen".equals(label)) {
                resolved = normalize(ids.interstitialCodeId);
            }
        }
        if (resolved == null) {
            throw new IllegalStateException(label + " code id is empty.");
        }
        return resolved;
    }

    public static String messageOrDefault(String message, String fallback) {
        return normalize(message) != null ? message : fallback;
    }

    /** A report event of the ad type and stage for the code id, with its code and message. */
    public static MultiModeHelper errorEvent(String codeId, int type, String message, int stage, int code) {
        AdReport report = GroMoreSdk.createEvent(type, stage, codeId);
        report.errorCode = code;
        report.errorMessage = message;
        return new MultiModeHelper(7, report);
    }

    /** A value for a log line: null, or the text in quotes. */
    public static String describe(String value) {
        return value == null ? "null" : "\"" + value + "\"";
    }

    /** Logs an event of a request, tagged with its placement. */
    public static void log(AdRequestHandler request, String message) {
        Object placement = request != null ? request.second : null;
        AdLog.log("[" + placement + "] " + message);
    }
}
