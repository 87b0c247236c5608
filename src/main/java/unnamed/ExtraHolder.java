package unnamed;

/** The extra settings of an SDK init config; payload carries the traffic group. */
public final class ExtraHolder {
    public Object payload;

    public ExtraHolder(int kind, boolean enabled) {
    }
}
