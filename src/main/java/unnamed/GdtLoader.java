package unnamed;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

/**
 * A GDT adapter load: the mediation loader it reports to, its slot config and ad bridge.
 */
public final class GdtLoader {
    public MediationAdLoaderBaseFunction loaderFunction;
    public MediationAdSlotValueSet loadConfig;
    public MediationBaseAdBridge adBridge;
}
