package unnamed;

import java.util.ArrayDeque;

/** A pool that keeps at most capacity released objects for reuse. */
public final class CapacityPool {
    public final int capacity;
    public final ArrayDeque<Object> free = new ArrayDeque<>();

    public CapacityPool(int capacity) {
        this.capacity = capacity;
    }

    public synchronized Object acquire() {
        return free.poll();
    }

    public synchronized boolean release(Object instance) {
        if (free.size() >= capacity || free.contains(instance)) {
            return false;
        }
        free.push(instance);
        return true;
    }
}
