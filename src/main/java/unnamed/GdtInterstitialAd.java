package unnamed;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A GDT interstitial and the mediation loader it reports to.
 */
public final class GdtInterstitialAd extends MediationBaseAdBridge {
    public UnifiedInterstitialAD interstitialAd;
    public MediationAdLoaderBaseFunction loaderFunction;
}
