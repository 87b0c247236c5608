package unnamed;

import android.content.Context;

/**
 * One preload of the full-screen cache: its loader holder, the slot and start time, the retry
 * count, whether it is cancelled or loaded (extendedCache: kept 55 minutes instead of 30 seconds),
 * and its pending timeout.
 */
public final class AdSessionHolder {
    public final GdtAdListener listener;
    public final Context context;
    public final String slotId;
    public final long startTime;
    public final int retryCount;
    public boolean cancelled;
    public boolean extendedCache;
    public AdTask timeoutTask = AdTask.EMPTY;

    public AdSessionHolder(GdtAdListener listener, Context context, String slotId, long startTime, int retryCount) {
        this.listener = listener;
        this.context = context;
        this.slotId = slotId;
        this.startTime = startTime;
        this.retryCount = retryCount;
    }
}
