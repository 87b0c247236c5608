package unnamed;

import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.splash.SplashAD;

/**
 * The GDT adapter's splash ad and the mediation loader it reports to.
 */
public final class GdtSplashBridge extends MediationBaseAdBridge {
    public SplashAD splashAd;
    public MediationAdLoaderBaseFunction loaderFunction;

    public void show(ViewGroup container) {
        if (splashAd != null) {
            splashAd.showAd(container);
        }
    }
}
