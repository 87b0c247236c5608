/*
 * Runnable that passes a stored context and ad slot value set to a GdtNativeAdLoader's loadAd,
 * then reports completion to TaskTracker. The constructor only captures the three references.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;

public final class AdSlotInitTask implements Runnable {
    public final GdtNativeAdLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet slotValues;

    public AdSlotInitTask(GdtNativeAdLoader loader, Context context, MediationAdSlotValueSet slotValues) {
        this.loader = loader;
        this.context = context;
        this.slotValues = slotValues;
    }

    @Override
    public final void run() {
        MediationAdSlotValueSet slotValues = this.slotValues;
        GdtNativeAdLoader loader = this.loader;
        Context context = this.context;
        loader.loadAd(context, slotValues);
        // Completion is reported only after loadAd returns, keyed by this class's fully qualified
        // name.
        TaskTracker.finish(context, AdSlotInitTask.class.getName());
    }
}
