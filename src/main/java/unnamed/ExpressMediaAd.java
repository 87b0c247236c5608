package unnamed;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;

/**
 * A GDT express media ad; video events go through the mediation native ad.
 */
public class ExpressMediaAd extends MediationNativeAd {
}
