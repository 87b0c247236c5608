/*
 * Null-safe string helper: orEmpty turns null into the empty string.
 */
package unnamed;

/** String helpers. */
public final class StringUtil {
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
