package unnamed;

/**
 * Three values held together.
 */
public final class TripleHolder {
    public TripleHolder(Object first, Object second, Object third) {
    }
}
