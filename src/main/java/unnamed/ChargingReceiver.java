/*
 * Receives battery and power broadcasts and passes each intent unchanged to the tracker it was
 * built with, doing no filtering itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands battery and power broadcasts to ChargingFullTracker's worker thread. */
public final class ChargingReceiver extends BroadcastReceiver {
    public final ChargingFullTracker tracker;

    public ChargingReceiver(ChargingFullTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        tracker.dispatchBatteryIntent(intent);
    }
}
