package unnamed;

/** Joins key parts with "|" (null parts as empty); null when every part is null. */
public abstract class KeyBuilder {
    public static String build(Object first, Object second, Object third, String last) {
        if (first == null && second == null && third == null && last == null) {
            return null;
        }
        return (first == null ? "" : first) + "|" + (second == null ? "" : second) + "|"
                + (third == null ? "" : third) + "|" + (last == null ? "" : last);
    }
}
