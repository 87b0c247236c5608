/*
 * Receives the GDT SDK start result and passes it to the adapter configuration as a status plus
 * two timestamps: the start time captured at construction and the time the callback runs.
 */
package unnamed;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtInitListener implements GDTAdSdk.OnStartListener {
    public final long initStartTime;
    public final GdtAdapterConfiguration adapter;

    public GdtInitListener(GdtAdapterConfiguration adapterConfiguration, long startTime) {
        adapter = adapterConfiguration;
        initStartTime = startTime;
    }

    @Override
    public final void onStartSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = initStartTime;
        // Success is reported with status 1.
        adapter.notifyInitTime(1, startTime, currentTimeMillis);
    }

    @Override
    public final void onStartFailed(Exception e) {
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = initStartTime;
        // Failure is reported with status 0; the exception itself is not passed on.
        adapter.notifyInitTime(0, startTime, currentTimeMillis);
    }

}
