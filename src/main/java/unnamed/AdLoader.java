/*
 * Declares load entry points for six ad formats. Each takes an AdRequest plus a listener for that
 * format, and the splash load also takes an int aspect-ratio setting for the waterfall.
 */
package unnamed;

public interface AdLoader {
    void loadSplashAd(AdRequest adRequest, AdSplashListener adSplashListener, int waterfallAspectRatio);

    void loadFeedAd(AdRequest adRequest, AdFeedListener adFeedListener);

    void loadDrawFeedAd(AdRequest adRequest, AdDrawListener adDrawListener);

    void loadRewardVideoAd(AdRequest adRequest, AdRewardListener adRewardListener);

    void loadBannerExpressAd(AdRequest adRequest, AdBannerListener adBannerListener);

    void loadFullScreenVideoAd(AdRequest adRequest, AdLoadListener adFullScreenVideoListener);
}
