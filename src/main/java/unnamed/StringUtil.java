package unnamed;

/** String helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
