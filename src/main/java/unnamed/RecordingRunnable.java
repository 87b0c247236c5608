package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Kind 6: an ad switch refresh of AdSwitchManager (target) has finished; a refresh asked for while
 * it ran is requested now. Kind 1: ChargingFullTracker (target) evaluates a battery intent
 * (argument; null reads the sticky broadcast) on its worker thread.
 */
public final class RecordingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public RecordingRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 6) {
            AdSwitchManager manager = (AdSwitchManager) target;
            String reason = null;
            synchronized (manager.lock) {
                manager.refreshing = false;
                if (manager.pendingRefresh) {
                    manager.pendingRefresh = false;
                    reason = manager.pendingReason;
                    manager.pendingReason = null;
                }
            }
            AdSwitchManager.reportState((String) argument, false, false, false, reason != null);
            if (reason != null) {
                manager.requestRefresh(reason);
            }
            return;
        }
        ChargingFullTracker tracker = (ChargingFullTracker) target;
        try {
            Context context;
            synchronized (tracker.lock) {
                context = tracker.appContext;
            }
            Result2 state = tracker.readChargingState(context, (Intent) argument);
            // Charging and full starts (or continues) the ten-minute timer; anything else stops it.
            if (state != null && state.success) {
                tracker.startTimer(System.currentTimeMillis());
            } else {
                tracker.stopTimer();
            }
        } catch (Throwable ignored) {
        }
    }
}
