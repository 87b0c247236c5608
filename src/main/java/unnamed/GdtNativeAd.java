package unnamed;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * A loaded GDT native ad, reported to the mediation loader.
 */
public final class GdtNativeAd extends MediationNativeAd {
    public GdtNativeAd(GdtLoader loader, NativeUnifiedADData adData, MediationAdSlotValueSet loadConfig, MediationBaseAdBridge adBridge) {
    }
}
