package unnamed;

/** Marks an ad-layer event in the debug log. */
public abstract class CommonUtils {
    public static void logEvent() {
        ConfigLogger.logTrace();
    }
}
