package unnamed;

/**
 * Runtime configuration of the ad and reporting layers, built once in StartActivity.initGroMore.
 * appFlavor is the app mark and configVersion the track that the ad switch and the activation
 * report send; adsEnabled null means "not decided here".
 */
public final class AdConfig {
    public String appId;
    public String appName;
    public String appKey;
    public String channel;
    public AdAppIds codeIds;
    public String analyticsKey;
    public String appFlavor;
    public String configVersion;
    public String trafficChannel;
    public String preloadCodeId;
    public Boolean adsEnabled;

    public AdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public AdConfig(AdConfig other) {
        this.appId = other.appId;
        this.appName = other.appName;
        this.appKey = other.appKey;
        this.channel = other.channel;
        this.codeIds = other.codeIds;
        this.analyticsKey = other.analyticsKey;
        this.appFlavor = other.appFlavor;
        this.configVersion = other.configVersion;
        this.trafficChannel = other.trafficChannel;
        this.preloadCodeId = other.preloadCodeId;
        this.adsEnabled = other.adsEnabled;
    }
}
