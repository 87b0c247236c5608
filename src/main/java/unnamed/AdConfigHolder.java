package unnamed;

/**
 * The ad config of AdManager.config. config is the runtime config of the ad loader: its preload
 * code id is the interstitial one, as the preload cache serves full-screen requests.
 */
public final class AdConfigHolder {
    public final String appId;
    public final String appName;
    public final String appKey;
    public final Boolean adsEnabled;
    public final String analyticsKey;
    public final String channel;
    public final String appFlavor;
    public final String configVersion;
    public final AdAppIds codeIds;
    public final ActivityTracker trackerConfig;
    public final AdConfig config;

    public AdConfigHolder(AdConfigBuilder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.appKey = builder.appKey;
        this.adsEnabled = builder.adsEnabled;
        this.analyticsKey = builder.analyticsKey;
        this.channel = builder.channel;
        this.appFlavor = builder.appFlavor;
        this.configVersion = builder.configVersion;
        this.codeIds = builder.codeIds;
        this.trackerConfig = builder.trackerConfig;
        AdConfig adConfig = new AdConfig(appId, appName);
        adConfig.appKey = appKey;
        adConfig.channel = channel;
        adConfig.codeIds = codeIds;
        adConfig.analyticsKey = analyticsKey;
        adConfig.appFlavor = appFlavor;
        adConfig.configVersion = configVersion;
        adConfig.adsEnabled = adsEnabled;
        adConfig.preloadCodeId = codeIds != null ? codeIds.interstitialCodeId : null;
        this.config = adConfig;
    }
}
