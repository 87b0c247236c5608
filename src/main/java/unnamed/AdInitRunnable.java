/*
 * Runs a FeedAdContext load with the application context and the given slot value set, then
 * records the run with TaskRecorder under this class's name. The record comes after load returns,
 * so if load throws nothing is recorded.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public final class AdInitRunnable implements Runnable {
    public final Context context;

    public final MediationAdSlotValueSet valueSet;

    public final FeedAdContext feedAdContext;

    public AdInitRunnable(FeedAdContext feedAdContext, Context context, MediationAdSlotValueSet mediationAdSlotValueSet) {
        this.feedAdContext = feedAdContext;
        this.context = context;
        this.valueSet = mediationAdSlotValueSet;
    }

    @Override
    public final void run() {
        FeedAdContext feedAdContext = this.feedAdContext;
        Context context = this.context;
        feedAdContext.load(context.getApplicationContext(), this.valueSet);
        TaskRecorder.record(context.getApplicationContext(), AdInitRunnable.class.getName());
    }
}
