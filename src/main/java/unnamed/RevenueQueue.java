package unnamed;

import java.util.ArrayList;

/** The revenue reports waiting for upload, oldest first. Implementations are thread-safe. */
public interface RevenueQueue {
    void add(QueueItem item);

    /** A copy of the waiting items, oldest first. */
    ArrayList<QueueItem> snapshot();

    /** Removes an item that was uploaded. */
    void ack(QueueItem item);

    /** Removes an item that will not be retried. */
    void drop(QueueItem item);

    /** Records another failed attempt of an item. */
    void updateRetry(QueueItem item, int retryCount);
}
