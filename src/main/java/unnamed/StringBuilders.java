package unnamed;

/** StringBuilder helpers. */
public final class StringBuilders {
    /** A builder holding prefix, value and suffix, to be continued. */
    public static StringBuilder of(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
