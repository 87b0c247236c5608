package unnamed;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * A loaded GDT native ad, reported to the mediation loader.
 */
public final class GdtNativeAd extends MediationNativeAd {
    public final GdtLoader loader;
    public final NativeUnifiedADData adData;
    public final MediationAdSlotValueSet loadConfig;
    public final MediationBaseAdBridge adBridge;

    public GdtNativeAd(GdtLoader loader, NativeUnifiedADData adData, MediationAdSlotValueSet loadConfig, MediationBaseAdBridge adBridge) {
        this.loader = loader;
        this.adData = adData;
        this.loadConfig = loadConfig;
        this.adBridge = adBridge;
    }
}
