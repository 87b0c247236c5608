package unnamed;

import java.util.LinkedHashSet;

/**
 * The identities of recent revenue reports, oldest first, so one impression is reported once.
 * RealtimeRevenueUploader reads and evicts under this object's lock, down to capacity entries.
 */
public final class DedupCache {
    public final LinkedHashSet<String> keys = new LinkedHashSet<>();
    public final int capacity;

    public DedupCache() {
        this(500);
    }

    public DedupCache(int capacity) {
        this.capacity = Math.max(1, capacity);
    }
}
