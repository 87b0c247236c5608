package unnamed;

/**
 * Failure callback of an activation report (its code is logged against the config it was made
 * for), plus the static message helpers of the reporting layer.
 */
public class MessageFormatter {
    public final AdConfig config;

    public MessageFormatter() {
        this(null);
    }

    public MessageFormatter(AdConfig config) {
        this.config = config;
    }

    /** Called with the failure code of an activation report; the report is not retried here. */
    public void onError(int code) {
        ConfigLogger.logConfig(config);
    }

    /** The trimmed message, or the default text when it is blank. */
    public static String format(String message, String defaultText) {
        return AppContext.orDefault(message, defaultText);
    }

    public static String formatOrDefault(String message, String defaultText) {
        return AppContext.orDefault(message, defaultText);
    }
}
