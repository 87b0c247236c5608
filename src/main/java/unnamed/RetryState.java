package unnamed;

import android.content.Context;

/** A scheduled retry of a preload: context, slot and the attempt number. */
public final class RetryState {
    public final Context context;
    public final String slotId;
    public final int retryCount;

    public RetryState(Context context, String slotId, int retryCount) {
        this.context = context;
        this.slotId = slotId;
        this.retryCount = retryCount;
    }
}
