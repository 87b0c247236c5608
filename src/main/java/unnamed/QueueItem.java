package unnamed;

import com.fenrizo.ads.gromore.AdSlotInfo;

import java.util.UUID;

/**
 * One revenue report waiting for upload: its payload, the failed attempts so far and its key.
 * inFlight is guarded by the item's own lock.
 */
public final class QueueItem {
    public final AdSlotInfo payload;
    public int retryCount;
    public final String key;
    public boolean inFlight;

    public QueueItem(AdSlotInfo payload, int retryCount, String key) {
        this.payload = payload;
        this.retryCount = retryCount;
        this.key = key;
    }

    /** The payload's identity (requestId|codeId|adType), or a random key when it has none. */
    public static String buildKey(AdSlotInfo payload) {
        String identity = payload != null ? payload.identityKey() : null;
        return identity != null ? identity : UUID.randomUUID().toString();
    }
}
