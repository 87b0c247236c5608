/*
 * Holds pending revenue reports in a list guarded by the instance lock. add skips null and
 * already-listed items, ack and drop remove one, and updateRetry sets its retry count; each real
 * change calls changed, which subclasses can override.
 */
package unnamed;

import java.util.ArrayList;

/** Revenue reports waiting in memory only, when no files directory is available. */
public class MemoryPendingStore implements RevenueQueue {
    protected final ArrayList<QueueItem> items = new ArrayList<>();

    @Override
    public synchronized void add(QueueItem item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
            changed();
        }
    }

    @Override
    public synchronized ArrayList<QueueItem> snapshot() {
        // A copy, so callers can iterate it while other threads add or ack.
        return new ArrayList<>(items);
    }

    @Override
    public synchronized void ack(QueueItem item) {
        if (items.remove(item)) {
            changed();
        }
    }

    @Override
    public synchronized void drop(QueueItem item) {
        // Here a dropped item simply leaves memory, like an acked one.
        ack(item);
    }

    @Override
    public synchronized void updateRetry(QueueItem item, int retryCount) {
        if (item != null && items.contains(item)) {
            // Negative counts become zero: -2 is stored as 0.
            item.retryCount = Math.max(0, retryCount);
            changed();
        }
    }

    /** Called under the lock after every change. */
    protected void changed() {
    }
}
