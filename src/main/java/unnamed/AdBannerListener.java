package unnamed;

import com.byazt.kwh.BannerExpressAd;

/** Banner express load listener. */
public interface AdBannerListener {
    void onError(int code, String message);

    void onBannerAdLoad(BannerExpressAd ad);
}
