package unnamed;

/** A pool that keeps at most capacity released objects for reuse. */
public final class CapacityPool {
    public CapacityPool(int capacity) {
    }
}
