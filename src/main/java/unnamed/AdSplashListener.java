package unnamed;

import com.mediation.sdk.MediationSplashAd;

/**
 * Splash listener handed to AdLoader.loadSplashAd: the load result, then the shown ad's events.
 */
public interface AdSplashListener {
    void onSplashLoaded(MediationSplashAd ad);

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdClose();
}
