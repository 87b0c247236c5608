package unnamed;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;

/**
 * A GDT express video ad; video events go through the mediation native ad.
 */
public class ExpressVideoAd extends MediationNativeAd {
}
