package unnamed;

/** Values of the ad config as initGroMore sets them, turned into an AdConfigHolder. */
public final class AdConfigBuilder {
    public String appId;
    public String appName;
    public String appKey;
    public boolean adsEnabled;
    public String analyticsKey;
    public String channel;
    public String appFlavor;
    public String configVersion;
    public AdAppIds codeIds;
    public ActivityTracker trackerConfig;
}
