package unnamed;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * A GDT banner; resultSent lets only the first load outcome reach the loader.
 */
public final class GdtBannerAd extends MediationBaseAdBridge {
    public UnifiedBannerView bannerView;
    public GdtLoader loader;
    public boolean resultSent;
}
