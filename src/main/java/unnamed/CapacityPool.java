package unnamed;

import java.util.ArrayDeque;

/** A pool that keeps at most capacity released objects for reuse. */
public final class CapacityPool {
    public final int capacity;
    public final ArrayDeque<Object> free = new ArrayDeque<>();

    public CapacityPool(int capacity) {
        this.capacity = capacity;
    }
}
